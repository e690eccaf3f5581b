package unnamed;

/**
 * Where a dragged cell goes when it is merged into a folder: its scale on each axis and the
 * left/top position of the scaled cell in the list's coordinates.
 */
public class DragScale {
    public final float scaleX;
    public final float scaleY;
    public final float x;
    public final float y;

    public DragScale(float scaleX, float scaleY, float x, float y) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.x = x;
        this.y = y;
    }
}
