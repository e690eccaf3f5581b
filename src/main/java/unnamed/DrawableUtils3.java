package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RestrictTo(LIBRARY_GROUP)
public final class DrawableUtils3 {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRippleRadius(@Nullable RippleDrawable rippleDrawable, int radius) {
        // setRadius is public only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            rippleDrawable.setRadius(radius);
        } else {
            // Before API 23 the radius is set through the hidden setMaxRadius method.
            try {
                Method method =
                        RippleDrawable.class.getDeclaredMethod("setMaxRadius", new Class[]{int.class});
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
        return new PorterDuffColorFilter(color, tintMode);
    }

}
