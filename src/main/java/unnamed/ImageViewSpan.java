package unnamed;

/**
 * Keeps room in a text for an image loaded from its source address into a view over the text.
 */
public class ImageViewSpan extends ViewSpan {
    private final String source;

    public ImageViewSpan(String source, int width, int height) {
        super(width, height);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
