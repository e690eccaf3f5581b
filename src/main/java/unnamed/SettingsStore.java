/*
 * Lazily opens one Room database, dictionaries.db, through an OpenCallback pointed at the
 * translate folder. It offers reads, saves, single deletes and full clears of name and phrase
 * overrides on its two DAOs. Every call runs synchronously on the caller's thread, which the
 * builder allows even on the main thread.
 */
package unnamed;

import androidx.room.Room;

import com.cyvivia.app.reader.chinese.database.ChineseDatabase;

import java.io.File;
import java.util.List;

/**
 * The user's own changes to the global dictionaries (names and VietPhrase), kept in
 * /translate/dictionaries.db and applied over the loaded files by TranslateUtils.getTranslator.
 * Entry type 0/1 adds or replaces a word, 2 removes it.
 */
public class SettingsStore {
    public static SettingsStore instance;
    public final ChineseDatabase database;

    public SettingsStore() {
        // The folder is created before the builder runs, so the database file has a directory to
        // live in.
        File dir = StorageHelper.getFileInRoot("/translate");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        database = Room.databaseBuilder(AppContextHolder.getContext(), ChineseDatabase.class, "dictionaries.db")
                .openHelperFactory(new OpenCallback(StorageHelper.resolvePath("/translate", true), 1))
                .allowMainThreadQueries()
                .build();
    }

    /**
     * synchronized makes the null check and construction atomic, so concurrent first callers share
     * one database instance.
     */
    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public List<TermOverride> getNameOverrides() {
        return database.getChineseNameDao().getAll();
    }

    public List<PhraseEntity> getPhraseOverrides() {
        return database.getChineseVietPhraseDao().getAll();
    }

    public void saveName(String key, String value, int type) {
        TermOverride entry = new TermOverride();
        entry.setSrc(key);
        entry.setDest(value);
        entry.setType(type);
        // Each save stamps the wall-clock time in milliseconds at the moment of saving.
        entry.setTimestamp(System.currentTimeMillis());
        database.getChineseNameDao().insert(entry);
    }

    public void savePhrase(String key, String value, int type) {
        PhraseEntity entry = new PhraseEntity();
        entry.setSrc(key);
        entry.setDest(value);
        entry.setType(type);
        entry.setTimestamp(System.currentTimeMillis());
        database.getChineseVietPhraseDao().insert(entry);
    }

    public void deleteName(String key) {
        database.getChineseNameDao().deleteBySrc(key);
    }

    public void deletePhrase(String key) {
        database.getChineseVietPhraseDao().deleteBySrc(key);
    }

    /**
     * clearNames and clearPhrases each empty one table and leave the other kind of override in
     * place.
     */
    public void clearNames() {
        database.getChineseNameDao().deleteAll();
    }

    public void clearPhrases() {
        database.getChineseVietPhraseDao().deleteAll();
    }
}
