/*
 * Each frame draws two squares, each a quarter of the smaller side of the bounds, half a cycle
 * apart. The squares move clockwise along the edges of a square path of side size minus cube,
 * starting from the top-left corner.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The "wandering cubes" loading sprite: two small squares chase each other around the corners of
 * the bounds, turning as they go.
 */
public class WanderingCubeSprite extends AlphaDrawable {

    public WanderingCubeSprite() {
        super(1800);
    }

    @Override
    protected void draw(Canvas canvas, float fraction) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        float cube = size / 4f;
        float travel = size - cube;
        drawCube(canvas, bounds, cube, travel, fraction);
        // The second cube is offset by half a cycle and wrapped back into 0..1, so the two cubes
        // always sit at opposite corners or edges.
        drawCube(canvas, bounds, cube, travel, (fraction + 0.5f) % 1f);
    }

    private void drawCube(Canvas canvas, Rect bounds, float cube, float travel, float fraction) {
        // The cycle fraction is split into four legs: the integer part picks the edge, and the
        // remainder t is the progress along it. For example, fraction 0.6 gives quarter 2.4, so
        // side 2 and t 0.4, which puts x at 0.6 × travel on the bottom edge.
        float quarter = fraction * 4;
        int side = (int) quarter;
        float t = quarter - side;
        float x;
        float y;
        switch (side) {
            case 0:
                x = t * travel;
                y = 0;
                break;
            case 1:
                x = travel;
                y = t * travel;
                break;
            case 2:
                x = travel - t * travel;
                y = travel;
                break;
            default:
                x = 0;
                y = travel - t * travel;
                break;
        }
        canvas.save();
        // Moving the origin to the cube's centre lets the rotation turn the cube in place.
        canvas.translate(bounds.left + x + cube / 2, bounds.top + y + cube / 2);
        // Rotates a quarter turn counter-clockwise per leg, which is one full turn per cycle.
        canvas.rotate(-90 * fraction * 4);
        canvas.drawRect(-cube / 2, -cube / 2, cube / 2, cube / 2, paint);
        canvas.restore();
    }
}
