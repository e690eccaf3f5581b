/*
 * Converts dp and sp to pixels, reads the screen size, and sets window brightness. It also derives
 * book grid column counts from the screen width in dp. The overloads without a Context read the
 * system display metrics; the others read the given context's resources. Many methods are plain
 * aliases that forward to one implementation, so a change to getDefaultColumnCount or dpToPx
 * reaches all of their callers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen density conversions, screen size, window brightness and the grid column counts derived from
 * the width.
 */
public final class DisplayUtils {
    /** The width in dp that one book cover column takes. */
    private static final int COLUMN_WIDTH_DP = 110;

    private DisplayUtils() {
    }

    /**
     * Resources.getSystem() gives the whole screen's metrics, ignoring any density or
     * configuration a Context may override.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPxFloat(float dp) {
        return dp * metrics().density;
    }

    public static float dpToPxF(float dp) {
        return dpToPxFloat(dp);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel; 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dpToPxFloat(dp));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float spToPx(float sp) {
        // Scales by the system metrics' scaled density, so the user's font size setting is
        // applied.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Sets the activity window brightness, 0..1; a negative value follows the system setting. */
    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Values of zero or more are passed through unchanged, including any above 1.
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
        window.setAttributes(params);
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        setWindowBrightness(activity, brightness);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device stays a tablet or not
        // in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** How many columns of the given width in dp fit across the screen, at least one. */
    public static int calculateSpanCount(Context context, int columnWidthDp) {
        Configuration configuration = context.getResources().getConfiguration();
        // Integer division floors, so 411 dp with 110 dp columns gives 3. A screen narrower than
        // one column gives 0, which is raised to 1.
        return Math.max(1, configuration.screenWidthDp / columnWidthDp);
    }

    public static int getColumnCount(Context context, int columnWidthDp) {
        return calculateSpanCount(context, columnWidthDp);
    }

    /** The default column count of a book grid: book covers across the screen, at least two. */
    public static int getDefaultColumnCount(Context context) {
        // On a 200 dp wide screen, 200 / 110 = 1, which is raised to 2. On a 600 dp screen the
        // result is 5.
        return Math.max(2, calculateSpanCount(context, COLUMN_WIDTH_DP));
    }

    public static int getDefaultSpanCount(Context context) {
        return getDefaultColumnCount(context);
    }

    public static int defaultColumns(Context context) {
        return getDefaultColumnCount(context);
    }

    public static int calculateColumns(Context context) {
        return getDefaultColumnCount(context);
    }

    public static int getColumnCount(Context context) {
        return getDefaultColumnCount(context);
    }

    public static int getSpanCount(Context context) {
        return getDefaultColumnCount(context);
    }

    public static int getBookSpanCount(Context context) {
        return getDefaultColumnCount(context);
    }

    public static int getGridColumnCount(Context context) {
        return getDefaultColumnCount(context);
    }

    /** The lower and upper bound a chosen column count is clamped to: two fewer to two more. */
    public static int[] getColumnRange(Context context) {
        int columns = getDefaultColumnCount(context);
        // With a default of 5 the range is {3, 7}. With the minimum default of 2 the lower bound
        // is max(1, 0) = 1, giving {1, 4}.
        return new int[]{Math.max(1, columns - 2), columns + 2};
    }

    public static int[] columnRange(Context context) {
        return getColumnRange(context);
    }

    public static int[] getSpanRange(Context context) {
        return getColumnRange(context);
    }
}
