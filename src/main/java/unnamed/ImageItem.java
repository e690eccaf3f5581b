package unnamed;

/**
 * A picture of a chapter, shown on its own page: its URL, the referer to send for it, and the key
 * the book's image cache knows it by.
 */
public class ImageItem {
    public final String url;
    public final String referer;
    public final String extraKey;

    public ImageItem(String url, String referer, String extraKey) {
        this.url = url;
        this.referer = referer;
        this.extraKey = extraKey;
    }

    public String getUrl() {
        return url;
    }

    public String getReferer() {
        return referer;
    }

    public String getExtraKey() {
        return extraKey;
    }
}
