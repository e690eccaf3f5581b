package unnamed;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Shape backgrounds (fill, stroke, corner radius) and tinted drawables. One radius rounds every
 * corner; eight radii are given as for GradientDrawable.setCornerRadii.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static GradientDrawable createBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
        }
        if (radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public static GradientDrawable createBorderDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createCornerDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createRoundRect(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createRounded(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createRoundedBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createRoundedDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createRoundedGradient(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createStrokedRoundRect(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable roundRect(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable roundedBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable roundedBorder(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        return createBackground(fillColor, strokeColor, strokeWidth, radii);
    }

    /** A copy of the drawable resource with a colour filter of the colour and mode. */
    public static Drawable tintDrawable(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableId, null);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
        return drawable;
    }

    public static Drawable tint(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        return tintDrawable(resources, drawableId, color, mode);
    }

    public static Drawable getTintedDrawable(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        return tintDrawable(resources, drawableId, color, mode);
    }

    public static Drawable tintedDrawable(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        return tintDrawable(resources, drawableId, color, mode);
    }
}
