/*
 * Builds rectangle GradientDrawables and colour-filtered drawables for views. Every shape factory
 * forwards its arguments unchanged to createBackground, and every tint helper forwards to
 * tintDrawable, so a change there affects all the aliases. The remaining two helpers stand apart.
 * One sets a RippleDrawable radius through the public call or through reflection, depending on the
 * API level. The other turns a tint list and mode into a single colour filter.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shape backgrounds (fill, stroke, corner radius) and tinted drawables. One radius rounds every
 * corner; eight radii are given as for GradientDrawable.setCornerRadii.
 */
public final class DrawableUtils {
    /**
     * Static helpers only; no instances.
     */
    private DrawableUtils() {
    }

    /**
     * The fill colour is always set, even when transparent. The stroke is applied only for a
     * positive width, rounded to whole pixels: 1.5 becomes 2, and 0.4 becomes 0.
     */
    public static GradientDrawable createBackground(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
        }
        // One radius rounds all corners equally. Eight values are x and y radii for the top-left,
        // top-right, bottom-right and bottom-left corners, in that order. Any other count, zero
        // included, leaves square corners.
        if (radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public static GradientDrawable createBorderDrawable(int fillColor, int strokeColor, float strokeWidth, float... radii) {
        // Same result as createBackground; the other shape methods down to roundedBorder are
        // identical aliases.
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
        // Loaded without a theme; a resource that yields no drawable makes this method return
        // null.
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableId, null);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource that share its constant state.
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
        return drawable;
    }

    public static Drawable tint(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        // Alias of tintDrawable, as are getTintedDrawable and tintedDrawable.
        return tintDrawable(resources, drawableId, color, mode);
    }

    public static Drawable getTintedDrawable(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        return tintDrawable(resources, drawableId, color, mode);
    }

    public static Drawable tintedDrawable(Resources resources, int drawableId, int color, PorterDuff.Mode mode) {
        return tintDrawable(resources, drawableId, color, mode);
    }

    @RestrictTo(LIBRARY_GROUP)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRippleRadius(@Nullable RippleDrawable rippleDrawable, int radius) {
        // setRadius is public only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            rippleDrawable.setRadius(radius);
        } else {
            // Before API 23 the radius is set through the hidden setMaxRadius method.
            try {
                // getDeclaredMethod looks only at methods declared on RippleDrawable itself,
                // hidden ones included, taking a single int parameter.
                Method method =
                        RippleDrawable.class.getDeclaredMethod("setMaxRadius", new Class[]{int.class});
                // The receiver is the given drawable, and the radius is autoboxed to an Integer
                // argument.
                method.invoke(rippleDrawable, radius);
            } catch (NoSuchMethodException
                    | InvocationTargetException
                    | IllegalAccessException e) {
                // Reflection failures are rethrown unchecked rather than leaving the default
                // radius in place.
                throw new IllegalStateException("Couldn't set RippleDrawable radius", e);
            }
        }
    }

    @RestrictTo(LIBRARY_GROUP)
    @Nullable
    public static PorterDuffColorFilter createTintColorFilter(
            @NonNull Drawable drawable, @Nullable ColorStateList tint, @Nullable PorterDuff.Mode tintMode) {
        // Returns null unless both tint and mode are given.
        if (tint == null || tintMode == null) {
            return null;
        }
        // The colour is resolved for the drawable's current state, falling back to transparent.
        // The filter does not follow later state changes.
        final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        // Example: a tint list with a pressed colour, used while the drawable's state includes
        // pressed, yields a filter of that pressed colour. The filter uses one fixed colour with
        // the given PorterDuff mode.
        return new PorterDuffColorFilter(color, tintMode);
    }
}
