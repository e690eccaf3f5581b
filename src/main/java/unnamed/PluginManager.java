package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.room.Room;

import com.cyvivia.app.App;
import com.cyvivia.app.extensions.databases.ExtensionDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The store of installed extensions (Room table tb_extension through ExtensionDatabase) and of the
 * added extension repositories (kept as JSON in the app's preferences). Books find their extension
 * again by id, by the extension's regexp matched against the book URL, or by its source.
 */
public class PluginManager {

    private static PluginManager instance;

    private final ExtensionDatabase database;

    private final SharedPreferences preferences;

    private final BehaviorSubject<List<ExtensionRepository>> repositories;

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager(App.getInstance());
        }
        return instance;
    }

    private PluginManager(Context context) {
        database = Room.databaseBuilder(context, ExtensionDatabase.class, "extension.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        preferences = context.getSharedPreferences("extension_repositories", Context.MODE_PRIVATE);
        repositories = BehaviorSubject.createDefault(readRepositories());
    }

    /* Extensions */

    /** Installed extensions in search order. */
    public List<ExtensionInfo> getExtensions() {
        return database.extensionDao().getAllBySearchIndex();
    }

    public Observable<List<ExtensionInfo>> loadExtensions() {
        return Observable.fromCallable(this::getExtensions);
    }

    /** Installed extensions, debug ones first, then the last used. */
    public List<ExtensionInfo> getInstalledExtensions() {
        return database.extensionDao().getAllByDebugAndLastUse();
    }

    /** Installed extensions, again on every change of the table. */
    public Observable<List<ExtensionInfo>> observeAll() {
        return database.extensionDao().observeAll().toObservable();
    }

    public ExtensionInfo findExtension(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return database.extensionDao().findById(id);
    }

    public ExtensionInfo findByPackageId(String packageId) {
        return findExtension(packageId);
    }

    /** By id, else the extension whose regexp matches the whole URL, else by source. */
    public ExtensionInfo findByUrl(String url) {
        return getExtension(url);
    }

    /** The extension whose regexp matches the whole URL (with or without a trailing "/"). */
    public ExtensionInfo findByRegexp(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String trimmed = url.replaceAll("/$", "");
        for (ExtensionInfo extension : getInstalledExtensions()) {
            String regexp = extension.getRegexp();
            if (TextUtils.isEmpty(regexp)) {
                continue;
            }
            try {
                if (url.matches(regexp) || trimmed.matches(regexp)) {
                    return extension;
                }
            } catch (Exception ignored) {
                // a broken pattern matches nothing
            }
        }
        return null;
    }

    /** The extension with this source (site address) or this id. */
    public ExtensionInfo findBySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        ExtensionInfo byId = findExtension(source);
        if (byId != null) {
            return byId;
        }
        String trimmed = source.replaceAll("/$", "");
        for (ExtensionInfo extension : getInstalledExtensions()) {
            String own = extension.getSource() == null ? "" : extension.getSource().replaceAll("/$", "");
            if (!own.isEmpty() && (own.equals(trimmed) || trimmed.startsWith(own + "/"))) {
                return extension;
            }
        }
        return null;
    }

    /** By id, else by a book URL its regexp matches, else by its source. */
    public ExtensionInfo getExtension(String key) {
        ExtensionInfo extension = findExtension(key);
        if (extension == null) {
            extension = findByRegexp(key);
        }
        if (extension == null) {
            extension = findBySource(key);
        }
        if (extension == null && !TextUtils.isEmpty(key)) {
            // a shelf book's id: its extension is the one of the book's URL
            BookEntity book = BookRepository.getInstance().getBook(key);
            if (book != null && !TextUtils.isEmpty(book.getPath()) && !key.equals(book.getPath())) {
                extension = getExtension(book.getPath());
            }
        }
        return extension;
    }

    public ExtensionInfo getExtensionInfo(String key) {
        return getExtension(key);
    }

    /** The book's extension as JSON (for RxNovelSource.parse). */
    public String getSourceData(String bookId) {
        ExtensionInfo extension = getExtension(bookId);
        return extension == null ? null : new Gson().toJson(extension);
    }

    public void install(ExtensionInfo extension) {
        database.extensionDao().insert(extension);
    }

    public void addExtension(ExtensionInfo extension) {
        database.extensionDao().insert(extension);
    }

    public void save(ExtensionInfo extension) {
        database.extensionDao().insert(extension);
    }

    /** Replaces the stored copy; keeps the user's enabled flag, order and connection settings. */
    public void updateExtension(ExtensionInfo extension) {
        ExtensionInfo old = findExtension(extension.getId());
        if (old != null) {
            extension.setEnabled(old.isEnabled());
            extension.setSearchIndex(old.getSearchIndex());
            extension.setLastUse(old.getLastUse());
            extension.setDelayConnect(old.getDelayConnect());
            extension.setNumConnect(old.getNumConnect());
        }
        database.extensionDao().insert(extension);
    }

    public void saveExtensions(List<ExtensionInfo> extensions) {
        database.extensionDao().insertAll(extensions);
    }

    public Completable deleteExtension(String id) {
        return Completable.fromAction(() -> database.extensionDao().deleteById(id).blockingAwait());
    }

    public Completable updateLastUse(String id) {
        return database.extensionDao().updateLastUse(id, System.currentTimeMillis());
    }

    /* Repositories */

    public List<ExtensionRepository> getRepositories() {
        return withOwnRepository(getStoredRepositories());
    }

    private List<ExtensionRepository> getStoredRepositories() {
        return new ArrayList<>(repositories.getValue());
    }

    public List<ExtensionRepository> getExtensionInfos2() {
        return getRepositories();
    }

    /** The repositories (the app's own, then the added ones), again on every change. */
    public Observable<List<ExtensionRepository>> getAll() {
        return repositories.hide().map(this::withOwnRepository);
    }

    /**
     * The app's own repository first: the config's extension URL, never stored as a record; id 0,
     * so the lists show it without a delete button. Then the added ones.
     */
    private List<ExtensionRepository> withOwnRepository(List<ExtensionRepository> stored) {
        List<ExtensionRepository> list = new ArrayList<>(stored);
        String url = RemoteConfig.getInstance().getExtensionUrl();
        if (!TextUtils.isEmpty(url) && ListUtils.indexOf(list, r -> url.equals(r.getUrl())) == -1) {
            ExtensionRepository own = new ExtensionRepository();
            own.setUrl(url);
            list.add(0, own);
        }
        return list;
    }

    public Completable addRepository(ExtensionRepository repository) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                List<ExtensionRepository> list = getStoredRepositories();
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getId() == repository.getId()) {
                        list.remove(i);
                    }
                }
                list.add(repository);
                writeRepositories(list);
            }
        });
    }

    public Completable add(ExtensionRepository repository) {
        return addRepository(repository);
    }

    public Completable deleteRepository(long id) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                List<ExtensionRepository> list = getStoredRepositories();
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getId() == id) {
                        list.remove(i);
                    }
                }
                writeRepositories(list);
            }
        });
    }

    private List<ExtensionRepository> readRepositories() {
        String json = preferences.getString("repositories", null);
        List<ExtensionRepository> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<ExtensionRepository>>() {
            }.getType());
        }
        return list == null ? new ArrayList<>() : list;
    }

    private void writeRepositories(List<ExtensionRepository> list) {
        preferences.edit().putString("repositories", new Gson().toJson(list)).apply();
        repositories.onNext(list);
    }
}
