package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic of the reader: alpha, shades toward the contrasting side, average colours of
 * images and the text colour that shows on a background.
 */
public final class ReaderColorUtils {
    private ReaderColorUtils() {
    }

    public static boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color | 0xFF000000) < 0.5;
    }

    /** Moves the colour by the fraction toward white when dark, toward black when light. */
    public static int shade(int color, double amount) {
        int target = isDark(color) ? Color.WHITE : Color.BLACK;
        int blended = ColorUtils.blendARGB(color, target, (float) amount);
        return (blended & 0x00FFFFFF) | (color & 0xFF000000);
    }

    public static int shadeColor(int color, double amount) {
        return shade(color, amount);
    }

    public static int adjust(int color, double amount) {
        return shade(color, amount);
    }

    public static int adjustColor(int color, double amount) {
        return shade(color, amount);
    }

    public static int adjustBrightness(int color, double amount) {
        return shade(color, amount);
    }

    public static int mix(int color, double amount) {
        return shade(color, amount);
    }

    /** Moves the colour by the fraction toward black. */
    public static int darken(int color, double amount) {
        int blended = ColorUtils.blendARGB(color, Color.BLACK, (float) amount);
        return (blended & 0x00FFFFFF) | (color & 0xFF000000);
    }

    /** The colour with the alpha 0..255. */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha)));
    }

    /** The colour with the alpha given as a fraction 0..1. */
    public static int withAlpha(int color, double fraction) {
        return withAlpha(color, (int) Math.round(fraction * 255));
    }

    public static int setAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int setAlphaComponent(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int adjustAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int adjustAlpha(int color, double fraction) {
        return withAlpha(color, fraction);
    }

    /** Black for a light background, white for a dark one. */
    public static int getVisibleColor(int background) {
        return isDark(background) ? Color.WHITE : Color.BLACK;
    }

    public static String toHexString(int color) {
        return String.format("#%08X", color);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The average colour of the bitmap, from a small scaled copy. */
    public static int averageColor(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        return small.getPixel(0, 0) | 0xFF000000;
    }

    public static int getAverageColor(Bitmap bitmap) {
        return averageColor(bitmap);
    }

    /** The colour of a colour drawable, else the average colour of the drawable. */
    public static int getDominantColor(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        return averageColor(toBitmap(drawable));
    }
}
