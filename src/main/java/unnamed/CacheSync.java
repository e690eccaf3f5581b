package unnamed;

/**
 * Writes a change of the in-memory global dictionaries through to the SettingsStore, so it is
 * applied again the next time the dictionaries are loaded.
 */
public class CacheSync {
    public static CacheSync instance;

    public static synchronized CacheSync getInstance() {
        if (instance == null) {
            instance = new CacheSync();
        }
        return instance;
    }

    /**
     * A VietPhrase word added or changed.
     */
    public void saveChapterNameCache(String key, String value) {
        SettingsStore.getInstance().savePhrase(key, value, 0);
    }

    /**
     * The user's VietPhrase word removed: the loaded file's entry applies again.
     */
    public void removeChapterNameCache(String key) {
        SettingsStore.getInstance().deletePhrase(key);
    }

    /**
     * A name added or changed.
     */
    public void saveBookmarkCache(String key, String value) {
        SettingsStore.getInstance().saveName(key, value, 0);
    }

    /**
     * The user's name removed: the loaded file's entry applies again.
     */
    public void removeBookmarkCache(String key) {
        SettingsStore.getInstance().deleteName(key);
    }
}
