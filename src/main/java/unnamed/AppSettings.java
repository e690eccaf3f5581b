/*
 * Holds no state of its own: the one eagerly built instance reads and writes AppConfig's
 * preferences on each call.
 */
package unnamed;

/** The Send-to-Kindle screen's settings: the Kindle address (AppConfig "kindle.email") and auto-translate. */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public String getKindleEmail() {
        // Gives an empty string when no address has been stored.
        return AppConfig.getInstance().getPreferences().getString("kindle.email", "");
    }

    public void setKindleEmail(String email) {
        AppConfig.getInstance().getPreferences().edit().putString("kindle.email", email).apply();
    }

    public boolean isTranslateEnabled() {
        return AppConfig.getInstance().isAutoTranslate();
    }
}
