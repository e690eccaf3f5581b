/*
 * Every method here makes the same ImageViewCompat call under a different name, so any of them can
 * be used interchangeably. The int overload first wraps the colour.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Image tint through ImageViewCompat.setImageTintList, under the names the screens use.
 */
public final class ImageTintUtils {
    private ImageTintUtils() {
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    public static void setTint(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    public static void setImageTint(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    public static void applyTint(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    /**
     * ColorStateList.valueOf gives one colour for every state, so the tint does not change when
     * the view is pressed or disabled.
     */
    public static void applyTint(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
