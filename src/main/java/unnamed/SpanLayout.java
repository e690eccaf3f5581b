package unnamed;

/**
 * Where a ViewSpan sits in its text view: left and top (negative until first drawn), width and
 * height, in pixels.
 */
public class SpanLayout {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public SpanLayout(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
