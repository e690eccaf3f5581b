package unnamed;

import android.app.Activity;

/**
 * Applies the stored display language to an activity as it starts.
 */
public class LocaleInitializer {
    public static void init(Activity activity) {
        LocaleUtils.getInstance().setLocale(activity, AppConfig.getInstance().getLanguage());
    }
}
