package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app's display language (AppConfig "language"; empty = the system language) and
 * parses language tags such as "vi-VN" or "zh_CN".
 */
public class LocaleUtils {
    public static LocaleUtils instance;
    public final Locale systemLocale = Locale.getDefault();

    public static synchronized LocaleUtils getInstance() {
        if (instance == null) {
            instance = new LocaleUtils();
        }
        return instance;
    }

    /**
     * Applies the stored language to the application's resources.
     */
    public static void init(Application application) {
        getInstance().setLocale(application, AppConfig.getInstance().getLanguage());
    }

    /**
     * Applies the language code to the context's resources, and to the application's; null or
     * empty restores the system language.
     */
    public void setLocale(Context context, String languageCode) {
        Locale locale = TextUtils.isEmpty(languageCode) ? systemLocale : toLocale(languageCode);
        Locale.setDefault(locale);
        updateResources(context, locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * "vi-VN" and "vi_VN" give language vi, country VN; "en" gives language en.
     */
    public static Locale toLocale(String tag) {
        String[] parts = tag.split("[-_]");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0]);
    }

    public static Locale parseLocale(String tag) {
        return toLocale(tag);
    }
}
