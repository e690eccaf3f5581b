/*
 * Keeps a base color plus a copy whose alpha is scaled by the drawable's own alpha, and hands
 * subclasses a Paint set to that copy on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public abstract class ColoredDrawable extends AlphaDrawable {
    public Paint paint;
    public int color;
    public int blendedColor;

    public ColoredDrawable() {
        setColor(Color.WHITE);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(blendedColor);
    }

    public final void updateBlendedColor() {
        final int alpha = getAlpha();
        // Keeps the RGB bits and scales the color's alpha by getAlpha() mapped onto 0 to 256; for
        // 0x80FF0000 at alpha 128: 128*129>>8 = 64, giving 0x40FF0000.
        blendedColor = color << 8 >>> 8 | (color >>> 24) * (alpha + (alpha >> 7)) >> 8 << 24;
    }

    @Override
    public final void drawContent(Canvas canvas) {
        // setColor and setAlpha only update blendedColor, so the paint picks up the new value
        // here.
        paint.setColor(blendedColor);
        onDraw(canvas, paint);
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        updateBlendedColor();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        updateBlendedColor();
    }

    public abstract void onDraw(Canvas canvas, Paint paint);
}
