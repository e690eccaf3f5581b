package unnamed;

/**
 * The storage folder the user moved the app's files to (AppConfig "storage.path"); read at the
 * next start, when the app's root folder is worked out.
 */
public final class Preferences {
    private static Preferences instance;

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public void setStoragePath(String path) {
        AppConfig.getInstance().getPreferences().edit().putString("storage.path", path).commit();
    }

    public String getStoragePath() {
        return AppConfig.getInstance().getPreferences().getString("storage.path", null);
    }
}
