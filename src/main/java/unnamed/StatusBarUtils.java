/*
 * Static helpers that switch the light status-bar and light navigation-bar flags on a window's
 * decor view, plus the fullscreen window flag. Each toggle reads the current visibility bits and
 * changes only its own flag, leaving the other bits as they were. The flag toggles do nothing
 * below API 23 for the status bar or API 26 for the navigation bar. The remaining methods route an
 * Activity or Window and the same boolean to these.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

public class StatusBarUtils {

    public static void setLightNavigationBar(Window window, boolean status) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            int oldVis = window.getDecorView().getSystemUiVisibility();
            int newVis;
            // true clears the flag and false sets it; with false, the bar draws dark icons for a
            // light background.
            if (status) {
                newVis = oldVis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                newVis = oldVis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(newVis);
        }
    }

    /**
     * A null activity leaves the window unchanged.
     */
    public static void setLightStatusBarForActivity(@Nullable Activity activity, boolean l) {
        if (activity != null) {
            setLightStatusBarCompat(activity.getWindow(), l);
        }
    }

    public static void setLightStatusBarCompat(Window window, boolean l) {
        // The light status-bar flag exists from API 23, which the TargetApi on setLightStatusBar
        // assumes.
        if (Build.VERSION.SDK_INT >= 23) {
            setLightStatusBar(window, l);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Window window, boolean l) {
        int vis = window.getDecorView().getSystemUiVisibility();
        int newVis;
        // As with the navigation bar, true clears the light flag and false sets it.
        if (l) {
            newVis = vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            newVis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(newVis);
    }

    public static void setStatusBarStyleForActivity(Activity activity, boolean l) {
        Window window = activity.getWindow();
        // A null window leaves both bars unchanged.
        if (window != null) {
            setLightStatusBarCompat(window, l);
            setLightNavigationBar(window, l);
        }
    }

    public static void setStatusBarStyle(Window window, boolean l) {
        setLightStatusBarCompat(window, l);
        setLightNavigationBar(window, l);
    }

    public static void setDarkStatusBar(@Nullable Activity activity, boolean l) {
        setLightStatusBarForActivity(activity, l);
    }

    public static void setNavigationBarDark(Window window, boolean status) {
        setLightNavigationBar(window, status);
    }

    /** Hides or shows the status bar of the window. */
    public static void setFullscreen(Window window, boolean fullscreen) {
        if (fullscreen) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
