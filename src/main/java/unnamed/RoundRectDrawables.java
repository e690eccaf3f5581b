package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds: fill, stroke colour, stroke width and corner radius.
 */
public final class RoundRectDrawables {
    private RoundRectDrawables() {
    }

    public static GradientDrawable create(int fillColor, int strokeColor, float strokeWidth, float radius) {
        return DrawableUtils.createBackground(fillColor, strokeColor, strokeWidth, radius);
    }
}
