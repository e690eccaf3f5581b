package unnamed;

import androidx.annotation.NonNull;

/**
 * An image of a topic or comment, cut out of its HTML: URL, size when the tag gave one, and the
 * link type of its span.
 */
public class LinkItem implements DiffableItem<LinkItem> {

    private String url;
    private String title;
    private int type;
    private int imageWidth;
    private int imageHeight;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return url;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public boolean areItemsTheSame(@NonNull LinkItem newItem) {
        return url != null && url.equals(newItem.url);
    }

    @Override
    public boolean areContentsTheSame(@NonNull LinkItem newItem) {
        return true;
    }
}
