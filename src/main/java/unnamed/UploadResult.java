package unnamed;

/**
 * An uploaded image: its URL on the image host and the size it was uploaded at.
 */
public class UploadResult {

    private final String url;
    private final int width;
    private final int height;

    public UploadResult(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
