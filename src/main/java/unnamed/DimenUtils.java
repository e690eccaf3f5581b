package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Density conversions, screen size and window brightness for the reader screens.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int toPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static float dpToPxFloat(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return DisplayUtils.isLandscape(context);
    }

    /** Sets the activity window brightness, 0..1; a negative value follows the system setting. */
    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
        window.setAttributes(params);
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        setWindowBrightness(activity, brightness);
    }
}
