package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cyvivia.app.R;

import java.util.Calendar;

/**
 * Process-wide application context with the theme choice, network state, and app version checks
 * against the remote config.
 */
public class AppContext {
    /**
     * Theme styles in the order of R.array.default_rainbow; AppConfig's theme is the index.
     */
    public static final int[] THEMES = {
            R.style.AppTheme_Blue,
            R.style.AppTheme_Red,
            R.style.AppTheme_Orange,
            R.style.AppTheme_Amber,
            R.style.AppTheme_Green,
            R.style.AppTheme_Teal,
            R.style.AppTheme_Indigo,
            R.style.AppTheme_Purple
    };

    public static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }

    /**
     * Dark mode setting: 0 off, 1 on, 2 follows the system, 3 on between the start and end time.
     */
    public static boolean isNightMode() {
        AppConfig config = AppConfig.getInstance();
        switch (config.getDarkMode()) {
            case 1:
                return true;
            case 2:
                int uiMode = context.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                return uiMode == Configuration.UI_MODE_NIGHT_YES;
            case 3:
                return isInTimeRange(config.getDarkModeTimeStart(), config.getDarkModeTimeEnd());
            default:
                return false;
        }
    }

    public static boolean isDarkTheme() {
        return isNightMode();
    }

    /**
     * True when the current time of day lies in [start, end); the range may pass midnight.
     */
    private static boolean isInTimeRange(String start, String end) {
        int from = toMinutes(start);
        int to = toMinutes(end);
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (from <= to) {
            return now >= from && now < to;
        }
        return now >= from || now < to;
    }

    private static int toMinutes(String time) {
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The colour theme chosen in the settings; a stored index past the end falls back to 0.
     */
    public static int getThemeStyle() {
        int theme = AppConfig.getInstance().getTheme();
        if (theme < 0 || theme >= THEMES.length) {
            theme = 0;
        }
        return THEMES[theme];
    }

    public static int getThemeRes() {
        return getThemeStyle();
    }

    /**
     * The theme to apply now: the dark theme in night mode, else the colour theme.
     */
    public static int getThemeResId() {
        return isNightMode() ? R.style.AppTheme_Dark : getThemeStyle();
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the installed version is not older than the remote config's app_version (or
     * the config names none).
     */
    public static boolean isUpToDate() {
        String remote = RemoteConfig.getInstance().getVersion();
        if (TextUtils.isEmpty(remote)) {
            return true;
        }
        return compareVersions(getVersionName(), remote) >= 0;
    }

    public static boolean isLatestVersion() {
        return isUpToDate();
    }

    public static boolean isVersionSupported() {
        return isUpToDate();
    }

    public static boolean isReady() {
        return isUpToDate();
    }

    /**
     * Compares dotted versions part by part as numbers ("1.1.03" vs "1.1.4" gives -1).
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseNumber(pa[i]) : 0;
            int vb = i < pb.length ? parseNumber(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
