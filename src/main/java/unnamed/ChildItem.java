/*
 * Holds one search result, and tells a diffing list whether two results are the same row and
 * whether that row must be redrawn.
 */
package unnamed;

/**
 * A book found by one extension in the search over all extensions.
 */
public class ChildItem implements DiffableItem<ChildItem> {

    public final String url;
    public final String title;
    public final String cover;

    public ChildItem(String url, String title, String cover) {
        this.url = url;
        this.title = title;
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public boolean areItemsTheSame(ChildItem newItem) {
        // The url is the identity; String.valueOf turns a null url into "null", which never equals
        // a null new url.
        return String.valueOf(url).equals(newItem.url);
    }

    @Override
    public boolean areContentsTheSame(ChildItem newItem) {
        return String.valueOf(title).equals(newItem.title) && String.valueOf(cover).equals(newItem.cover);
    }
}
