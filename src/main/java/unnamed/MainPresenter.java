/*
 * Drives the main screen: it routes incoming intents and deep links to opening a book, adding a
 * plugin repository or matching shared text to an extension. It also starts background chores such
 * as font and adblock downloads, cleanup, user sync and auth watching. Each job is an RxJava
 * Single or Completable that runs on the io scheduler, and any step that touches the view is
 * observed on the main thread. Every subscription goes through addDisposable, so the base
 * presenter holds it. Small private methods serve as emitter bodies or result callbacks for these
 * chains.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

public class MainPresenter extends BasePresenter<MainView> implements MainPresenterContract {
    /**
     * Both collaborators are resolved once, when the presenter is constructed.
     */
    public final BookRepository bookRepository = BookRepository.getInstance();
    public final ForumApi userRepository = ApiClient.getApi();

    /**
     * Error path of the shared-text lookup in handleIntent; the error itself is not inspected.
     */
    private void onLoadError(Throwable error) {
        this.view.showUrlNotSupported();
    }

    /**
     * Emitter body for the book.id extra; when no book matches nothing is emitted, so the view
     * opens nothing.
     */
    private void findBookFromExtra(String bookId, SingleEmitter<BookEntity> emitter) {
        BookEntity book = this.bookRepository.getBook(bookId);
        if(book != null && !emitter.isDisposed()) {
            emitter.onSuccess(book);
        }
    }

    private void openBookFromExtra(BookEntity book) {
        this.view.openBook(book);
    }

    /**
     * Success path of addRepository, reached only after the new repository has been stored.
     */
    private void onLoadDone() {
        this.view.showRepositoryAdded();
    }

    /**
     * Error handler for addRepository; it shows the throwable's message as a toast.
     */
    private void showErrorMessage(Throwable error) {
        this.view.showToast(error.getMessage());
    }

    /**
     * Mapper used by syncUserInfo: on success the payload is cast to UserProfile and cached, and
     * the response passes through unchanged either way.
     */
    public static ApiResponse cacheUserOnSuccess(ApiResponse response) {
        if(response.isSuccess()) {
            UserSession.getInstance().saveUser((UserProfile) response.getData());
        }

        return response;
    }

    /**
     * Completes only after the whole download pass has returned, and only if the subscriber is
     * still attached.
     */
    private void initFonts(CompletableEmitter emitter) {
        this.downloadSuggestedFonts();
        if(!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    // Falls back through sources 1, 5 and 3, in that order.
    private void loadDefaultRepository(SingleEmitter<DownloadItem> emitter) {
        DownloadItem item = this.bookRepository.getSourceById(1);
        if(item == null) {
            item = this.bookRepository.getSourceById(5);
        }

        if(item == null) {
            item = this.bookRepository.getSourceById(3);
        }

        // A found source has updateSourceProgress called with its current progress and 1 before it
        // is emitted; with none found, the error goes to loadDefaultSource, which ignores it.
        if(item != null) {
            this.bookRepository.updateSourceProgress(item.getId(), item.getProgress(), 1);
            if(!emitter.isDisposed()) {
                emitter.onSuccess(item);
            }
        }
        else if(!emitter.isDisposed()) {
            emitter.onError(new RuntimeException());
        }
    }

    private void onDefaultRepositoryLoaded(DownloadItem item) {
        // The loaded item itself is unused; finding any source only triggers
        // view.ensureDownloadService.
        this.view.ensureDownloadService();
    }

    /**
     * A non-null result from getCurrentUser() triggers a server sync; otherwise the cached user is cleared.
     */
    private void onAuthStateChanged(FirebaseAuth auth) {
        if(auth.getCurrentUser() != null) {
            this.syncUserInfo();
        }
        else {
            UserSession.getInstance().saveUser(null);
        }
    }

    /**
     * Result callback for openLastReadBook.
     */
    private void openBookFromSearch(BookEntity book) {
        this.view.openBook(book);
    }

    /**
     * Emitter body for openLastReadBook, doing the same lookup as the extra and link cases, and
     * likewise emitting nothing when the book is missing.
     */
    private void findCurrentBook(String bookId, SingleEmitter<BookEntity> emitter) {
        BookEntity book = this.bookRepository.getBook(bookId);
        if(book != null && !emitter.isDisposed()) {
            emitter.onSuccess(book);
        }
    }

    /**
     * Receives the count from checkExtensions; only zero prompts the plugin install dialog.
     */
    private void onRepositoryCountLoaded(Integer count) {
        if(count.intValue() == 0) {
            this.view.showInstallPluginDialog();
        }
    }

    private void findBookFromLink(String bookId, SingleEmitter<BookEntity> emitter) {
        BookEntity book = this.bookRepository.getBook(bookId);
        if(book != null && !emitter.isDisposed()) {
            emitter.onSuccess(book);
        }
    }

    private void openLinkedBook(BookEntity book) {
        this.view.openBook(book);
    }

    /**
     * Passes on the original shared text, not the normalized form, together with the matched
     * extension id.
     */
    private void openSharedText(String text, String extensionId) {
        this.view.openDetail(text, extensionId);
    }

    @Override
    public void loadDefaultSource() {
        // Errors, including the RuntimeException for no source, are swallowed.
        this.addDisposable(Single.<DownloadItem>create(emitter -> this.loadDefaultRepository(emitter))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(item -> this.onDefaultRepositoryLoaded(item), error -> {}));
    }

    public final void addRepository(String url) {
        // A null or empty URL returns before any work is scheduled.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        this.addDisposable(Single.<ExtensionDownload>create(emitter -> {
            ExtensionDownloader downloader = new ExtensionDownloader();
            // Duplicates are found by exact string equality of the URL; the error carries the
            // repository_exists text so that showErrorMessage can display it.
            for(ExtensionRepository repository : PluginManager.getInstance().getRepositories()) {
                if(repository.getUrl().equals(url)) {
                    if(!emitter.isDisposed()) {
                        emitter.onError(new NullPointerException(App.getInstance().getString(R.string.repository_exists)));
                    }

                    return;
                }
            }

            // A null fetch result emits nothing, so neither onLoadDone nor an error follows.
            ExtensionDownload download = downloader.fetch(url);
            if(download != null && !emitter.isDisposed()) {
                emitter.onSuccess(download);
            }
        }).flatMapCompletable(download -> {
            // The id is url.hashCode(), so equal URL strings always give the same id; name and
            // author come from the fetched info.
            ExtensionRepository repository = new ExtensionRepository();
            repository.setName(download.getInfo().getName());
            repository.setId(url.hashCode());
            repository.setUrl(url);
            repository.setAuthor(download.getInfo().getAuthor());
            return PluginManager.getInstance().addRepository(repository);
        }).subscribeOn(this.ioScheduler()).observeOn(this.mainScheduler()).subscribe(() -> this.onLoadDone(), error -> this.showErrorMessage(error)));
    }

    public final void installExtension(String url) {
    }

    public final void syncUserInfo() {
        // There is no observeOn because the chain never touches the view, and both outcomes are
        // ignored after caching.
        this.addDisposable(this.userRepository.getUserInfo()
                .map(MainPresenter::cacheUserOnSuccess)
                .subscribeOn(this.ioScheduler())
                .subscribe(response -> {}, error -> {}));
    }

    // Skipped when fonts are already present; broken downloads are deleted so they are fetched again.
    public final void downloadSuggestedFonts() {
        // A readable /font directory with at least one entry counts as done, even if its files are
        // not the suggested fonts.
        File fontDir = FileUtils.getFile("/font");
        if(fontDir.canRead() && fontDir.isDirectory()) {
            File[] files = fontDir.listFiles();
            if(files != null && files.length > 0) {
                return;
            }
        }

        // The remote list is a JSON array of objects with name and url; only names found in the
        // suggest_fonts array are downloaded.
        String fontList = Http.request(RemoteConfig.getInstance().getFontUrl()).readString();
        List<String> suggestedFonts = Arrays.asList(App.getInstance().getResources().getStringArray(R.array.suggest_fonts));
        // Any parse or network exception ends the pass for all remaining fonts, and nothing is
        // reported.
        try {
            JSONArray fonts = new JSONArray(fontList);
            for(int i = 0; i < fonts.length(); i++) {
                JSONObject font = fonts.getJSONObject(i);
                String name = font.getString("name");
                String url = font.getString("url");
                File fontFile = FileUtils.getFile("/font/" + name);
                // A file under 1024 bytes counts as incomplete: a 500-byte leftover is deleted and
                // fetched again, while a 2048-byte file is kept.
                if(suggestedFonts.contains(name) && (!fontFile.exists() || fontFile.length() < 1024L)) {
                    if(fontFile.exists()) {
                        fontFile.delete();
                    }

                    HttpRequest request = Http.request(url);
                    // Each font download gets a request timeout of 60000.
                    request.setTimeout(60000L);
                    byte[] data = request.readBytes();
                    if(data != null) {
                        File savedFile = FileUtils.getFile("/font/" + name);
                        FileUtils.writeBytes("/font/" + name, data, true);
                        // savedFile and fontFile name the same path; Typeface.createFromFile
                        // serves only as a check, and its result is discarded.
                        try {
                            Typeface.createFromFile(savedFile);
                        }
                        catch(Exception e) {
                            fontFile.delete();
                        }
                    }
                }
            }
        }
        catch(Exception e) {
        }
    }

    @Override
    public void observeAuth() {
        // Every auth state change goes to onAuthStateChanged; failures only reach AppLogger.
        this.addDisposable(FirebaseAuthTasks.authStateChanges(FirebaseAuth.getInstance())
                .subscribeOn(this.ioScheduler())
                .subscribe(auth -> this.onAuthStateChanged(auth), AppLogger::logError));
    }

    public void openLastReadBook() {
        // With auto-open off, or with no stored last book id, nothing is scheduled.
        if(!AppConfig.getInstance().isAutoOpenLastBook()) {
            return;
        }

        String bookId = ReadClock.getInstance().getLastBookId();
        if(!TextUtils.isEmpty(bookId)) {
            this.addDisposable(Single.<BookEntity>create(emitter -> this.findCurrentBook(bookId, emitter))
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(book -> this.openBookFromSearch(book), AppLogger::logError));
        }
    }

    public final void handleDeepLink(Uri uri) {
        try {
            // A missing act parameter makes the switch on a null String throw, and the catch
            // ignores that like any other exception; unknown act values match no case and do
            // nothing.
            String action = uri.getQueryParameter("act");
            switch(action) {
                case "open-book": {
                    String bookId = uri.getQueryParameter("bookId");
                    this.addDisposable(Single.<BookEntity>create(emitter -> this.findBookFromLink(bookId, emitter))
                            .subscribeOn(AppSchedulers.io())
                            .observeOn(AppSchedulers.mainThread())
                            .subscribe(book -> this.openLinkedBook(book), AppLogger::logError));
                    break;
                }
                case "add-repo": {
                    // The url parameter may be absent; addRepository returns early on null or
                    // empty.
                    this.addRepository(uri.getQueryParameter("url"));
                    break;
                }
                case "install-ext": {
                    this.installExtension(uri.getQueryParameter("url"));
                    break;
                }
            }
        }
        catch(Exception e) {
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        // VIEW intents go to handleDeepLink and SEND intents with a type go to the shared-text
        // lookup, while other intents, including SEND with no type, are checked for the book.id
        // extra. A SEND whose type is not text/plain does nothing.
        if("android.intent.action.VIEW".equals(action)) {
            this.handleDeepLink(intent.getData());
        }
        else if("android.intent.action.SEND".equals(action) && type != null) {
            if("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                this.addDisposable(Single.<String>create(emitter -> {
                    if(!TextUtils.isEmpty(sharedText)) {
                        // The raw text and its normalized URL form are both tried against each
                        // extension's source URL; the first match's id is emitted and the loop
                        // stops.
                        String normalized = UrlUtils.normalizeUrl(sharedText);
                        for(ExtensionInfo extension : PluginManager.getInstance().getExtensions()) {
                            if(!StringUtils.matches(sharedText, extension.getSourceUrl()) && !StringUtils.matches(normalized, extension.getSourceUrl())) {
                                continue;
                            }

                            if(!emitter.isDisposed()) {
                                emitter.onSuccess(extension.getId());
                            }

                            return;
                        }
                    }

                    // Empty text or no matching extension ends in an error, which shows the
                    // unsupported-URL message.
                    if(!emitter.isDisposed()) {
                        emitter.onError(new NullPointerException());
                    }
                }).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe(extensionId -> this.openSharedText(sharedText, extensionId), error -> this.onLoadError(error)));
            }
        }
        else if(intent.hasExtra("book.id")) {
            String bookId = intent.getStringExtra("book.id");
            this.addDisposable(Single.<BookEntity>create(emitter -> this.findBookFromExtra(bookId, emitter))
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(book -> this.openBookFromExtra(book), AppLogger::logError));
        }
    }

    @Override
    public void cleanUp() {
        // Both deletions share one error consumer but run as separate subscriptions, so one
        // failing does not stop the other.
        Consumer<Throwable> onError = AppLogger::logError;
        this.addDisposable(this.bookRepository.clearOldBooks().subscribeOn(this.ioScheduler()).subscribe(() -> {}, onError));
        this.addDisposable(NotificationRepository.getInstance().deleteOldNotifications().subscribeOn(this.ioScheduler()).subscribe(() -> {}, onError));
    }

    @Override
    public void detachView() {
        super.detachView();
        TranslateUtils.reset();
    }

    @Override
    public void loadFonts() {
        // Errors from the font pass are dropped.
        this.addDisposable(Completable.create(emitter -> this.initFonts(emitter))
                .subscribeOn(this.ioScheduler())
                .subscribe(() -> {}, error -> {}));
    }

    @Override
    public void checkExtensions() {
        this.addDisposable(Single.<Integer>create(emitter -> {
            // The emitted number is the size of the extension list.
            int count = PluginManager.getInstance().getExtensions().size();
            if(!emitter.isDisposed()) {
                emitter.onSuccess(count);
            }
        }).subscribeOn(this.ioScheduler()).observeOn(this.mainScheduler()).subscribe(count -> this.onRepositoryCountLoaded(count), AppLogger::logError));
    }

    // Downloads the adblock list again when the local copy is older than the remote version.
    @Override
    public void updateAdblockList() {
        this.addDisposable(Completable.fromAction(() -> {
            File adblockFile = FileUtils.getFile("/adblock.txt");
            // Downloading is the default; only a comparison that shows the local copy is current
            // turns it off, so a missing file or an unparsable version both lead to a download.
            boolean needsUpdate = true;
            try {
                if(adblockFile.exists()
                        && Long.parseLong(DateUtils.format(adblockFile.lastModified(), "yyyyMMdd")) >= Long.parseLong(RemoteConfig.getInstance().getAdblockVersion())) {
                    needsUpdate = false;
                }
            }
            catch(Exception e) {
            }

            if(needsUpdate) {
                FileUtils.download(RemoteConfig.getInstance().getAdblockUrl(), FileUtils.getFile("/adblock.txt").getAbsolutePath());
            }
        }).subscribeOn(this.ioScheduler()).subscribe(() -> {}, error -> {}));
    }

    @Override
    public void checkUpdate() {
        // An outdated app shows the update dialog and does not reopen the last book.
        if(!AppContext.isUpToDate()) {
            this.view.showUpdateDialog(RemoteConfig.getInstance().getUpdateApk(), RemoteConfig.getInstance().getVersion(), RemoteConfig.getInstance().getChangelog());
            return;
        }

        this.openLastReadBook();
    }
}
