package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Page turn where the old page is pulled off like a sheet lying over the new one, with a shadow
 * along its edge.
 */
public class CoverAnimation extends PageAnimation {
    public final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
    }

    @Override
    public void draw(Canvas canvas, Bitmap page, float offset) {
        canvas.drawBitmap(page, offset, 0, null);
        int edge = (int) (offset < 0 ? width + offset : offset);
        int shadowWidth = width / 30;
        if (offset < 0) {
            shadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            shadow.setBounds(edge, 0, edge + shadowWidth, height);
        } else {
            shadow.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            shadow.setBounds(edge - shadowWidth, 0, edge, height);
        }
        shadow.draw(canvas);
    }
}
