package unnamed;

import android.content.Context;

/**
 * Density conversions and grid column counts under the names some screens use (see DisplayUtils).
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight();
    }

    public static boolean isLandscape(Context context) {
        return DisplayUtils.isLandscape(context);
    }

    public static int getSpanCount(Context context) {
        return DisplayUtils.getDefaultColumnCount(context);
    }

    public static int getDefaultColumnCount(Context context) {
        return DisplayUtils.getDefaultColumnCount(context);
    }

    /** The column range of a book grid, {lower, upper}. */
    public static int[] getScreenSize(Context context) {
        return DisplayUtils.getColumnRange(context);
    }
}
