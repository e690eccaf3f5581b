/*
 * Static drawable helpers: tinting through a color filter, loading a drawable by resource id on
 * old and new API levels, and tinting the toast frame resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.cyvivia.app.R;

public final class DrawableUtils2 {

    public static Drawable tint(@NonNull Drawable drawable, @ColorInt int tint) {
        // SRC_IN keeps the drawable's alpha and paints the tint color in place of its colors; the
        // drawable is changed in place and returned for chaining.
        drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable getTintedToastFrame(@NonNull Context context, @ColorInt int tint) {
        Drawable frame = getDrawable2(context, R.drawable.toast_frame);
        // The cast throws ClassCastException if the toast_frame resource is not a nine-patch.
        NinePatchDrawable ninePatch = (NinePatchDrawable) frame;
        tint(ninePatch, tint);
        return ninePatch;
    }

    public static void setBackground(@NonNull View v, Drawable drawable) {
        v.setBackground(drawable);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable2(@NonNull Context context, @DrawableRes int id) {
        // Context.getDrawable exists only from Lollipop on; older versions fall back to the
        // deprecated Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return context.getDrawable(id);
        else return context.getResources().getDrawable(id);
    }
}
