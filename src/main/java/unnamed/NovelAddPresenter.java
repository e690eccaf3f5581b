/*
 * Presenter for a novel's detail screen: it resolves an extension source from a book URL or source
 * key, loads the novel's properties and chapters on the io scheduler, optionally translates
 * Chinese metadata, and hands the result to the view on the main thread. The resolved source is
 * cached in novelInfo and the loaded data in property; addBook, checkAndAddBook, downloadNovel,
 * loadBookStatus and updateTitle read property and need a completed load first. Library and
 * download records are keyed by a hash of the novel URL, and setSourceAndReload clears the cached
 * state and starts over.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.exceptions.DownloadExistException;
import com.cyvivia.app.exceptions.DownloadLimitException;
import com.cyvivia.app.exceptions.DownloadPendingException;
import com.cyvivia.app.extensions.models.NovelProperty;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

public class NovelAddPresenter extends BasePresenter<NovelDetailView> implements NovelDetailPresenter {

    public final PluginManager bookRepo;
    public final BookRepository database;
    public String bookUrl;
    public String bookSource;
    /**
     * Null until the first load succeeds; written on the io thread in updateNovelProperty.
     */
    public NovelProperty property;
    /**
     * Cached resolved source; loadNovel reuses it until setSourceAndReload sets it back to null.
     */
    public RxNovelSource novelInfo;
    public String originalUrl;
    /**
     * Decided in loadNovel; gates all work in translateProperty.
     */
    public boolean isChineseNovel;


    public NovelAddPresenter(String bookUrl, String bookSource, String originalUrl) {
        this.bookUrl = bookUrl;
        this.bookSource = bookSource;
        this.originalUrl = originalUrl;
        bookRepo = PluginManager.getInstance();
        database = BookRepository.getInstance();
    }

    @Override
    public void updateTitle() {
        // Update hint only when an update-check interval is configured and the novel is ongoing;
        // requires property to be loaded.
        boolean hasUpdate = AppConfig.getInstance().getCheckUpdateBookTime() != 0 && property.isOngoing();
        // Shows the translated name, falling back to the original when the translation is empty or
        // null.
        view.showAddBookDialog(TextUtils.isEmpty(property.getNameTrans()) ? property.getName() : property.getNameTrans(), hasUpdate);
    }

    @Override
    public void loadNovelInfo() {
        // Pipeline: resolve source, load chapter list, pair the property with whether its stored
        // book sits at location 1, store and translate it, then show it; any failure goes to
        // handleLoadError.
        addSubscription(createNovelLoader()
                .flatMap(this::loadChapterList)
                .map(property -> {
                    boolean isInLocation = false;
                    String novelId = HashUtils.hash(property.getUrl());
                    BookEntity book = BookRepository.getInstance().getBook(novelId);
                    if (book != null && book.getBookLocation() == 1) {
                        isInLocation = true;
                    }
                    return new Pair<>(property, isInLocation);
                })
                .subscribeOn(AppSchedulers.io())
                .map(this::updateNovelProperty)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showNovelProperty, this::handleLoadError));
    }

    /**
     * Creates a deferred loader for the novel source.
     *
     * @return the novel source once resolved
     */
    public final Single<RxNovelSource> createNovelLoader() {
        // Deferring runs loadNovel at subscription time on the io scheduler, so each reload
        // re-checks the cache.
        return Single.defer(this::loadNovel);
    }

    private SingleSource<RxNovelSource> loadNovel() {
        if (novelInfo == null) {
            // A stored book found under originalUrl overrides bookSource with its saved path.
            if (!TextUtils.isEmpty(originalUrl)) {
                BookEntity book = database.getBook(originalUrl);
                if (book != null) {
                    bookSource = book.getPath();
                }
            }
            ExtensionInfo source;
            // Without a URL the source is found by key and bookUrl is taken from it; otherwise it
            // is found by URL.
            if (TextUtils.isEmpty(bookUrl)) {
                source = bookRepo.findBySource(bookSource);
                bookUrl = source.getUrl();
            } else {
                source = bookRepo.findByUrl(bookUrl);
            }
            if (source == null) {
                // An unresolved source is signalled as NullPointerException, which handleLoadError
                // shows but does not report.
                return Single.error(new NullPointerException());
            } else {
                this.bookUrl = source.getUrl();
            }

            isChineseNovel = false;
            // Example: auto-translate on and category "chinese_novel" gives true; any other
            // category, or the setting off, leaves false.
            if (AppConfig.getInstance().isAutoTranslate()
                    && "chinese_novel".equals(source.getCategory())) {
                isChineseNovel = true;
            }
            novelInfo = RxNovelSource.create(source);
        }
        return Single.just(novelInfo);
    }

    private void handleLoadError(Throwable throwable) {
        AppLogger.log(throwable);
        view.hideLoading();
        // Online: report every error except NullPointerException and show a generic error;
        // offline: show the network error and report nothing.
        if (NetworkUtils.isConnected()) {
            if (!(throwable instanceof NullPointerException)) {
                CrashReporter.report(throwable);
            }
            view.showError();
        } else {
            view.showNetworkError();
        }
    }

    @Override
    public void showNovelUrl() {
        // Before a load, falls back to the raw source key.
        view.showWebView(property == null ? bookSource : property.getUrl());
    }

    private void checkDownloadLimit(SingleEmitter<String> emitter) {
        // Download records share the hashed-URL key used for library books.
        String id = HashUtils.hash(property.getUrl());
        DownloadItem source = database.getSource(id);
        // No record yet: a new download is allowed only if the user's quota permits it.
        if (source == null) {
            if (!UserSession.getInstance().canDownload()) {
                // Disposed emitters are skipped so a late result is not sent to an abandoned
                // subscriber.
                if (!emitter.isDisposed()) {
                    emitter.onError(new DownloadLimitException());
                }
                return;
            }
        } else {
            // Status 1 or 3 counts as an existing download; addToDownloadQueue always writes 3, so
            // a queued novel is refused here.
            if (source.getStatus() == 1 || source.getStatus() == 3) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DownloadExistException());
                }
                return;
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(property.getName());
        }
    }

    private void onAddBookSuccess(String bookName) {
        view.showDownloadBookDialog(bookName);
    }

    private void handleDownloadError(Throwable throwable) {
        // Other errors are dropped without feedback.
        if (throwable instanceof DownloadLimitException) {
            view.showDownloadLimitDialog();
        } else if (throwable instanceof DownloadExistException) {
            view.showDownloadExists();
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final void addBookToLibrary(String bookName, String bookUrl, boolean onlyCrawl) {
        // Runs the library import and toasts success or failure with the given name on the main
        // thread.
        BookRepository.getInstance().loadBookFromSource(bookUrl, onlyCrawl)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(() -> {
                    ToastUtils.makeText(App.getInstance(), App.getInstance().getString(R.string.add_book_success, bookName)).show();
                }, t -> {
                    AppLogger.log(t);
                    ToastUtils.makeError(App.getInstance(), App.getInstance().getString(R.string.add_book_error, bookName)).show();
                });
    }

    private void showAddBookError(Throwable ignored) {
        // Uses property's name, not the name captured in addBook.
        ToastUtils.makeText(App.getInstance(), App.getInstance().getString(R.string.add_book_error, property.getName())).show();
    }

    private void onBookAdded(BookEntity bookEntity) {
        view.openReader(bookEntity);
    }

    private void addBookOnConfirm(String bookName, String bookUrl, boolean onlyCrawl, Boolean confirm) {
        // Unboxes confirm; only true triggers the import.
        if (confirm) {
            addBookToLibrary(bookName, bookUrl, onlyCrawl);
        }
    }

    private Pair<NovelProperty, Boolean> updateNovelProperty(Pair<NovelProperty, Boolean> pair) {
        // Translation mutates this same property object before it is passed downstream with the
        // location flag.
        this.property = pair.first;
        translateProperty(this.property);
        return new Pair<>(this.property, pair.second);
    }

    private void showNovelProperty(Pair<NovelProperty, Boolean> info) {
        view.showNovelInfo(info.first, info.second);
    }

    private void onDownloadStarted() {
        view.onDownloadAdded();
    }

    public final NovelProperty translateProperty(NovelProperty property) {
        if (!isChineseNovel) {
            return property;
        }

        final ChineseTextConverter converter = ChineseTextConverter.getInstance();

        // The name is converted as a whole and passed through capitalizeAll; description and
        // detail below are only converted.
        property.setNameTrans(TranslateUtils.capitalizeAll(converter.convertText(property.getName())));

        // Author translation
        final List<ConvertedToken> authorTrans = converter.tokenizeChars(property.getAuthor());
        // The author is converted per character token, laid out and joined before capitalizing.
        property.setAuthorTrans(TranslateUtils.capitalizeAll(TranslateUtils.joinText(
                TranslateUtils.layoutTokens(authorTrans))));

        property.setDescriptionTrans(converter.convertText(property.getDescription()));

        property.setDetailTrans(converter.convertText(property.getDetail()));

        return property;
    }

    private SingleSource<NovelProperty> loadChapterList(RxNovelSource novelInfo) {
        // Uses the current bookSource, which loadNovel may have just replaced.
        return novelInfo.loadChapters(bookSource);
    }

    private void addToDownloadQueue(boolean onlyCrawl, CompletableEmitter emitter) {
        String id = HashUtils.hash(property.getUrl());
        BookEntity bookEntity = database.getBook(id);
        // First queueing also creates the library book at location 1, with both timestamps set to
        // now.
        if (bookEntity == null) {
            bookEntity = new BookEntity();
            bookEntity.setBookId(id);
            bookEntity.setName(property.getName());
            bookEntity.setCover(property.getCover());
            bookEntity.setAuthor(property.getAuthor());
            bookEntity.setBookSource(property.getSource());
            bookEntity.setBookType(property.getType());
            bookEntity.setBookLocation(1);
            bookEntity.setPath(property.getUrl());
            bookEntity.setTimestamp(System.currentTimeMillis());
            bookEntity.setLastUpdate(System.currentTimeMillis());
            bookEntity.setSupportUpdate(property.isOngoing());
            database.saveBook(bookEntity);
        }

        DownloadItem downloadItem = database.getSource(id);
        // Only a new download record increments the user's download count; re-queuing an existing
        // one does not.
        if (downloadItem == null) {
            downloadItem = new DownloadItem();
            UserSession.getInstance().incrementDownloaded();
        }

        // Every call resets status to 3 and refreshes the timestamp; the url field stores the
        // hashed id, not the URL.
        downloadItem.setStatus(3);
        downloadItem.setTimestamp(System.currentTimeMillis());
        downloadItem.setFollowNewChap(onlyCrawl);
        downloadItem.setName(property.getName());
        downloadItem.setUrl(id);
        downloadItem.setCover(property.getCover());
        database.updateSource(downloadItem);

        // Completes only when hasSources reports false; otherwise fails with
        // DownloadPendingException, which handleDownloadPending turns into an added message.
        if (!database.hasSources()) {
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new DownloadPendingException());
            }
        }
    }

    private void handleDownloadPending(Throwable throwable) {
        if (throwable instanceof DownloadPendingException) {
            view.showDownloadAdded();
        }
    }

    @Override
    public void refreshNovel() {
        view.showLoading();
        loadNovelInfo();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void addBook(boolean onlyCrawl) {
        // Captured up front so the async step does not reread property; requires a completed load.
        final String id = HashUtils.hash(property.getUrl());
        final String name = property.getName();
        final String url = property.getUrl();
        ToastUtils.makeInfo(App.getInstance(), App.getInstance().getString(R.string.prepair_add_book)).show();
        Single.<Boolean>create(emitter -> {
            BookEntity book = database.getBook(id);
            if (!emitter.isDisposed()) {
                // True when the book is absent or not at location 1, so a book already at location
                // 1 is not added again.
                emitter.onSuccess(book == null || book.getBookLocation() != 1);
            }
        })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(b -> addBookOnConfirm(name, url, onlyCrawl, b), this::showAddBookError);
    }

    @Override
    public void loadBookStatus() {
        String id = HashUtils.hash(property.getUrl());
        // Each emitted stored book opens the reader; errors are only logged.
        addSubscription(database.observeBook(id)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onBookAdded, AppLogger::log));
    }

    @Override
    public void openNovelDetail() {
        view.showChapters(bookUrl, property);
    }

    @Override
    public void checkAndAddBook() {
        addSubscription(Single.<String>create(this::checkDownloadLimit)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onAddBookSuccess, this::handleDownloadError));
    }

    @Override
    public void downloadNovel(boolean onlyCrawl) {
        // Success means the queue step completed; handleDownloadPending reports the pending case
        // and ignores other errors.
        addSubscription(Completable.create(emitter -> addToDownloadQueue(onlyCrawl, emitter))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onDownloadStarted, this::handleDownloadPending));
    }

    @Override
    public void openNovelSource() {
        // Does nothing before a load has set property.
        if (property != null) {
            view.shareText(property.getUrl());
        }
    }

    @Override
    public void setSourceAndReload(String source) {
        // An empty bookUrl forces lookup by source key, a null originalUrl skips the stored-path
        // override, and a null novelInfo bypasses the cache.
        this.bookSource = source;
        this.bookUrl = "";
        this.originalUrl = null;
        novelInfo = null;
        refreshNovel();
    }
}
