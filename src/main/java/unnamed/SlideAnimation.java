package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Page turn where the old page slides sideways off the screen.
 */
public class SlideAnimation extends PageAnimation {
    public SlideAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
    }

    @Override
    public void draw(Canvas canvas, Bitmap page, float offset) {
        canvas.drawBitmap(page, offset, 0, null);
    }
}
