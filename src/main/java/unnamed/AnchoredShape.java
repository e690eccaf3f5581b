/*
 * Base for shapes drawn relative to an Anchor: subclasses draw, hit-test, center, reset and
 * measure themselves, while computeAnchor picks the reference point from the anchor and the chosen
 * side.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public abstract class AnchoredShape {

    public Anchor anchor;
    public int size;
    public FocusType style;
    public Side side;

    public AnchoredShape(Anchor anchor, FocusType style, Side side, int size) {
        this.anchor = anchor;
        this.style = style;
        this.side = side;
        this.size = size;
    }

    public abstract void draw(Canvas canvas, Paint paint, int scrollY);

    public abstract boolean containsPoint(double x, double y);

    public abstract Point getCenter();

    public abstract void reset();

    public abstract int getHeight();

    /**
     * LEFT and RIGHT use the point halfway between the anchor point and that side's bound,
     * truncated by integer division; e.g. bounds left 100 and point x 300 give x 200. Any other
     * side returns the anchor point itself.
     */
    public Point computeAnchor() {
        if (side == Side.LEFT) {
            int x = anchor.getBounds().left + (anchor.getPoint().x - anchor.getBounds().left) / 2;
            return new Point(x, anchor.getPoint().y);
        }
        if (side == Side.RIGHT) {
            int x = anchor.getPoint().x + (anchor.getBounds().right - anchor.getPoint().x) / 2;
            return new Point(x, anchor.getPoint().y);
        }
        return anchor.getPoint();
    }

}
