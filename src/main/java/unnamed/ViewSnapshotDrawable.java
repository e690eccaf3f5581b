/*
 * Drawable that shows a bitmap snapshot of a View, taken from its drawing cache at construction.
 * When the snapshot is missing or recycled, draw rebuilds it from the cache and falls back to
 * drawing the view itself. Intrinsic size equals the view's size, enlarged by a density-scaled
 * padding when the shadow flag is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewSnapshotDrawable extends Drawable {

    public final View view;
    public final Paint paint;
    public Bitmap snapshot;
    public boolean shadowEnabled;
    public int shadowPadding;

    public ViewSnapshotDrawable(@NonNull View view) {
        this(view, false);
    }

    public ViewSnapshotDrawable(@NonNull View view, boolean deshadowEnabled) {
        new Rect();
        this.shadowEnabled = deshadowEnabled;
        // This is 3.5 dp in pixels, truncated: density 2 gives 7 and density 1.5 gives 5.
        shadowPadding = (int) (3.5f * view.getContext().getResources().getDisplayMetrics().density);
        this.view = view;
        view.setDrawingCacheEnabled(true);
        // Destroying before building makes the cache reflect the view's current content rather
        // than a stale one.
        view.destroyDrawingCache();
        view.buildDrawingCache();
        snapshot = Bitmap.createBitmap(view.getDrawingCache());

        paint = new Paint();
        // Needs view, shadowEnabled and shadowPadding assigned above. The radius is the average
        // intrinsic side, so a 100 by 60 view without shadow gives 80.
        int radius = (getIntrinsicHeight() + getIntrinsicWidth()) / 2;
        // Fades from translucent black at the centre to fully transparent at the radius.
        int[] colors = {0x3D000000, 0x00000000};
        RadialGradient gradient = new RadialGradient(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2, radius, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    public void draw(Canvas canvas) {
        if (snapshot != null && !snapshot.isRecycled()) {
            if (shadowEnabled) {
                canvas.drawBitmap(snapshot, 0, 0, null);
            } else {
                canvas.drawBitmap(snapshot, 0, 0, null);
            }
        } else {
            view.setDrawingCacheEnabled(true);
            view.destroyDrawingCache();
            view.buildDrawingCache();
            snapshot = Bitmap.createBitmap(view.getDrawingCache());
            // The view draws itself onto the canvas only when rebuilding fails.
            if (snapshot == null || snapshot.isRecycled()) {
                view.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return shadowEnabled ? view.getHeight() + shadowPadding : view.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return shadowEnabled ? view.getWidth() + shadowPadding : view.getWidth();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
