/*
 * Loads a comic chapter's image pages on an IO thread and drives a ComicChapterView on the main
 * thread. attach must run before load or setChapter, because it sets the view and the
 * CompositeDisposable that load adds to. loadPages reads the chapter text from the BookManager
 * cache keyed by bookId and chapter, or fetches and caches it from the repository. It then parses
 * that text into pages, each with a local image path. progress, currentIndex and pageCount are
 * shared state that showPages, setProgress and updateProgress keep in step. preloadAround asks the
 * repository's ImageCache to fetch images near the reader's position.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ImagePresenter implements ImageReaderPresenter {
    public int chapterIndex;
    public String chapterName;

    /**
     * Chapter text the pages are parsed from. Once it is set, later loads skip both the cache and
     * the network.
     */
    public String token;

    public float progress;
    public int currentIndex = -1;
    public int chapterCount;
    public int pageCount;

    public List<ImagePage> pages;
    public List<Object> pageItems;
    public ComicChapterView view;
    public final String bookId;
    public final ComicBookSource repository;
    public final BookManager cache;
    public CompositeDisposable subscription;

    public ImagePresenter(ComicBookSource repository, String bookId){
        this.repository = repository;
        this.bookId = bookId;
        this.cache = BookManager.getInstance();
    }

    @Override
    public void load() {
        view.showLoading();
        view.hideError();
        view.hideContent();
        // Resetting pageCount makes setProgress store the fraction without scrolling until pages
        // arrive.
        pageCount = 0;

        subscription.add(createPagesObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showPages,
                        this::showError
                )
        );
    }

    @Override
    public void attach(ComicChapterView view){
        this.view = view;
        this.subscription = new CompositeDisposable();
    }

    public final Observable<List<ImagePage>> createPagesObservable() {
        return Observable.create(this::loadPages);
    }

    /**
     * Load pages
     */
    private void loadPages(ObservableEmitter<List<ImagePage>> emitter) {
        try {
            if (TextUtils.isEmpty(token)) {
                ContentEntity slim = cache.getContent(bookId + "-" + chapterName);
                if (slim != null) {
                    token = slim.getText();
                } else {
                    token = repository.fetchChapter(chapterName, false).getContent();
                }

                // Only non-empty text is cached, so a failed or empty fetch is retried on the next
                // load.
                if (!TextUtils.isEmpty(token)) {
                    ContentEntity book = new ContentEntity();
                    book.setId(bookId + "-" + chapterName);
                    book.setText(token);
                    book.setTimestamp(System.currentTimeMillis());
                    cache.saveContent(book);
                }
            }

            pages = new ArrayList<>();

            // Empty text and a chapter with no images are both reported as NullPointerException,
            // which showError turns into the page error view rather than a crash report.
            if (TextUtils.isEmpty(token)) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException());
                }
            } else {
                List<ImagePage> images = repository.parseResources(chapterName, token);
                // Each page gets its position and a file path under books/<bookId>/Images, named
                // by the MD5 hex of its URL, so the same image always maps to the same file.
                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setIndex(i);
                    images.get(i).setPath(
                            PathResolver.getFileInRoot(
                                    "/books/" + bookId + "/Images/" + CryptoUtils.md5Hex(images.get(i).getUrl())
                            ).getAbsolutePath()
                    );
                }
                pages.addAll(images);

                if (pages.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new NullPointerException());
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(pages);
                    }
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void showPages(List pages) {
        pageItems = new ArrayList<>();
        pageItems.addAll(pages);

        // Only the last chapter gets a trailing EndPage item, which counts toward pageCount.
        if (chapterIndex == chapterCount - 1) {
            pageItems.add(new EndPage());
        }

        pageCount = pageItems.size();
        // Restores the saved fraction as a page. Example: progress 0.5 over 21 items gives page
        // 10. Progress 1.0 gives 21, which is clamped to 20.
        int currentIndex = (int) (progress * pageCount);

        if (currentIndex < 0)
            currentIndex = 0;

        if (currentIndex >= pageCount)
            currentIndex = pageCount - 1;

        progress = ((float) this.currentIndex) / pageCount;

        view.showContent();
        view.showPages(currentIndex, pageItems);
        updateProgress(currentIndex, pageCount);

        view.hideLoading();
        view.hideError();
    }

    /**
     * Offline errors come first and show the network error. Empty-content errors show the page
     * error. Any other error is reported to CrashReporter and its message is shown.
     */
    private void showError(Throwable error) {
        ErrorLogger.log(error);
        view.hideLoading();
        view.hideContent();

        if (!NetworkUtils.isConnected()) {
            view.showNetworkError();
            return;
        }

        if (!(error instanceof NullPointerException)) {
            CrashReporter.report(error);
            view.showError(error.getMessage());
        } else {
            view.showPageError();
        }
    }

    @Override
    public void setChapter(int chapterIndex, int chapterCount, String chapterUrl, String chapterName) {
        // chapterName holds the chapter URL, which loadPages uses for the cache key and fetch and
        // openSource opens.
        this.chapterName = chapterUrl;
        this.chapterIndex = chapterIndex;
        this.chapterCount = chapterCount;
        view.onChapterChanged(chapterIndex, chapterCount, chapterName);
    }

    @Override
    public void setProgress(float newProgress) {
        progress = newProgress;

        if (pageCount <= 0)
            return;

        // Example: progress 1.0 over 20 pages gives 20, which is clamped to page 19 with progress
        // stored as 0.95.
        currentIndex = (int) (newProgress * pageCount);
        if (currentIndex >= pageCount) {
            currentIndex = pageCount - 1;
            progress = ((float) currentIndex) / pageCount;
        }

        view.scrollToPage(currentIndex);
        updateProgress(currentIndex, pageCount);
    }

    @Override
    public void updateProgress(int currentPage, int totalPage) {
        // State changes only when the page actually moved and totalPage is positive, which avoids
        // dividing by zero.
        if (currentIndex != currentPage) {
            if (totalPage > 0) {
                currentIndex = currentPage;
                pageCount = totalPage;
                progress = (float) currentPage / totalPage;
            }
        }
        // Percentage through the whole book, counting the current page as read. Example: chapter 2
        // of 5 at page 4 of 10 gives (2 + 0.5) * 100 / 5 = 50.
        float globalPagePercent = (chapterIndex + ((float) (currentPage + 1) / totalPage)) * 100 / chapterCount;
        view.onProgressChanged(currentPage, totalPage, globalPagePercent);
    }

    @Override
    public void openSource() {
        if (chapterName.startsWith("http")) {
            view.openUrl(chapterName);
        }
    }

    @Override
    public void preloadAround(int index) {
        if (pageItems == null) {
            return;
        }

        // Preloads offsets 2 to 4 on each side. Example: index 10 loads 8, 7, 6 and 12, 13, 14,
        // and indices outside the list are skipped.
        for (int i = 0; i < 3; i ++) {
            int before = index - i - 2;
            int after = index + i + 2;
            if (before >= 0) {
                preloadPage(before);
            }
            if (after < pageItems.size()) {
                preloadPage(after);
            }
        }
    }

    public final void preloadPage(int index) {
        Object object = pageItems.get(index);
        // Non-image items such as EndPage have nothing to fetch.
        if (!(object instanceof ImagePage)){
            return;
        }

        ImagePage info = (ImagePage) object;
        Map<String, String> headerMaps = new HashMap<>();

        if (repository == null) {
            return;
        }

        ImageCache sourceInfo = repository.getImageCache();
        if (sourceInfo == null){
            return;
        }

        // The referer is sent only when the page has one.
        if (!TextUtils.isEmpty(info.getReferer()))
            headerMaps.put("referer", info.getReferer());

        sourceInfo.loadIfAbsent(new ImageCache.ImageRequest(info.getUrl(), info.getPath(), headerMaps, info.getExtensionId(), info.getScript(), null));
    }
}
