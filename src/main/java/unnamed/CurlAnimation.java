package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Page turn where the old page is folded back from its outer edge: the part still lying flat,
 * then the folded-over back of the page (a mirrored, paler strip) with a shadow at the fold.
 */
public class CurlAnimation extends PageAnimation {
    public final Paint backPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint veil = new Paint();
    public final GradientDrawable foldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x00000000, 0x55000000});
    public final Matrix matrix = new Matrix();

    public CurlAnimation(int width, int height, View view, Listener listener) {
        super(width, height, view, listener);
        veil.setColor(0x88FFFFFF);
    }

    @Override
    public void draw(Canvas canvas, Bitmap page, float offset) {
        float moved = Math.abs(offset);
        // The fold line runs from the outer edge inwards at half the distance moved; the folded
        // strip lies between the fold and the finger.
        float fold = offset < 0 ? width - moved / 2f : moved / 2f;
        canvas.save();
        if (offset < 0) {
            canvas.clipRect(0, 0, fold, height);
        } else {
            canvas.clipRect(fold, 0, width, height);
        }
        canvas.drawBitmap(page, 0, 0, null);
        canvas.restore();

        // The back of the page: the folded part mirrored at the fold line.
        float strip = moved / 2f;
        canvas.save();
        if (offset < 0) {
            canvas.clipRect(fold - strip, 0, fold, height);
        } else {
            canvas.clipRect(fold, 0, fold + strip, height);
        }
        matrix.reset();
        matrix.setScale(-1, 1);
        matrix.postTranslate(2 * fold, 0);
        canvas.drawBitmap(page, matrix, backPaint);
        if (offset < 0) {
            canvas.drawRect(fold - strip, 0, fold, height, veil);
        } else {
            canvas.drawRect(fold, 0, fold + strip, height, veil);
        }
        canvas.restore();

        int shadowWidth = (int) Math.min(strip, width / 20f);
        if (offset < 0) {
            foldShadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            foldShadow.setBounds((int) fold - shadowWidth, 0, (int) fold, height);
        } else {
            foldShadow.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            foldShadow.setBounds((int) fold, 0, (int) fold + shadowWidth, height);
        }
        foldShadow.draw(canvas);
    }
}
