/*
 * Presents a novel's table of contents: it resolves an extension source for the book, streams the
 * novel's pages of chapters, and keeps a growing chapter list that the view shows and a search box
 * filters. loadChapters resets state, builds the source lazily on the IO scheduler, appends each
 * page's chapters and progress, and pushes the full list after every page; when the stream
 * completes it hides loading and checks library membership. observeSearch must subscribe before
 * queries sent through onQueryChanged are seen. Choosing a chapter saves the list and its position
 * before the reader opens.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.extensions.models.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.PublishSubject;

public class NovelChapterPresenter extends BasePresenter<NovelChapterView> implements NovelChapterContract {

    public final String bookUrl;
    public NovelProperty novelProperty;
    public RxNovelSource novelSource;
    public List<Chapter> chapters;
    public List<String> pageUrls;

    /**
     * readProgress is a page-based percentage taken from the last page seen; chapterCount mirrors
     * chapters.size() after each page.
     */
    public int readProgress = 0, chapterCount;
    public PluginManager novelRepository;
    /**
     * Decided during the lazy source build; while true, each new chapter gets a converted title in
     * nameTrans.
     */
    public boolean translateNames;

    /**
     * Carries queries from onQueryChanged; as a PublishSubject it drops any query sent before
     * observeSearch subscribes.
     */
    public PublishSubject<String> searchSubject;

    public NovelChapterPresenter(String bookUrl, NovelProperty novelProperty) {
        this.bookUrl = bookUrl;
        this.novelProperty = novelProperty;
        novelRepository = PluginManager.getInstance();
        chapters = new ArrayList<>();
        pageUrls = new ArrayList<>();
        searchSubject = PublishSubject.create();
    }

    @Override
    public void onQueryChanged(String query) {
        searchSubject.onNext(query);
    }

    @Override
    public void selectChapter(String chapterUrl) {
        // The storage write runs on the IO scheduler, and the reader opens on the main thread only
        // after the save reports success.
        addDisposable(Single.<NovelProperty>create(emitter -> recordChapterRead(chapterUrl, emitter))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::openNovel, AppLogger::logError));
    }

    @Override
    public void observeSearch() {
        // Debounce passes a query only after 300 ms without a newer one, so fast typing filters
        // once; filtering and item mapping run on IO.
        addDisposable(searchSubject
                .subscribeOn(AppSchedulers.mainThread())
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AppSchedulers.io())
                .map(this::filterChapters)
                .map(items -> ListUtils.map(items, c -> new ChapterItem(c.getUrl(), c.getName(), c.getNameTrans())))
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showSearchResults, AppLogger::logError));
    }

    @Override
    public void openSource() {
        view.openReader(novelProperty.getUrl(), novelProperty.getType());
    }

    @Override
    public void loadChapters() {

        //clear and refresh
        chapters.clear();
        // Counters restart at zero so the figures reported after the first page describe only this
        // load.
        pageUrls.clear();
        view.showLoading();
        readProgress = 0;
        chapterCount = 0;

        // flatMapObservable turns the single source into its page stream; the third handler,
        // onRetry, runs only when that stream completes.
        addDisposable(Single.create(this::loadNovelData)
                .flatMapObservable(this::fetchFirstPage)
                .subscribeOn(AppSchedulers.io())
                .map(this::appendPage)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showChapters, this::onLoadError, this::onRetry));
    }

    private void checkInLibrary(SingleEmitter<Boolean> emitter) {
        BookEntity bookEntity = BookRepository.getInstance().getBook(HashUtils.hash(novelProperty.getUrl()));
        if (!emitter.isDisposed()) emitter.onSuccess(bookEntity != null);
    }

    private void recordChapterRead(String chapterUrl, SingleEmitter<NovelProperty> emitter) {
        NovelStorage storage = NovelStorage.open(HashUtils.hash(novelProperty.getUrl()));
        // Wipes earlier saved state for this book, keyed by the hash of its URL, before saving the
        // current lists.
        storage.clear();
        // Finds the chosen chapter's position in the current list, saved with the page URLs and
        // chapters.
        int chapterIndex = ListUtils.indexOf(chapters, chapter -> chapter.getUrl().equals(chapterUrl));
        storage.save(novelProperty, pageUrls, chapters, chapterIndex, false, false);
        storage.close();
        if (!emitter.isDisposed()) emitter.onSuccess(novelProperty);
    }

    private void loadNovelData(SingleEmitter<RxNovelSource> emitter) {
        //lazy load
        if (novelSource == null) {
            translateNames = false;
            ExtensionInfo property = novelRepository.getExtension(bookUrl);
            //check chinese_novel and auto translate setting
            if (AppConfig.getInstance().isAutoTranslate() && "chinese_novel".equals(property.getType()))
                translateNames = true;
            novelSource = RxNovelSource.create(property);
        }
        if (!emitter.isDisposed()) {
            // A null source fails the stream with NullPointerException, which onLoadError reports
            // to the view.
            if (novelSource != null) emitter.onSuccess(novelSource);
            else emitter.onError(new NullPointerException());
        }
    }

    private Observable<Page> fetchFirstPage(RxNovelSource novelSource) {
        return novelSource.getPages(novelProperty.getUrl());
    }

    private List<DiffableItem> appendPage(Page page) {
        pageUrls.add(page.getUrl());
        if (page.getTotalPage() > 0) {
            // Integer percent with one added to getCurrentPage; e.g. current page 1 of total 4
            // gives (1 + 1) * 100 / 4 = 50. A zero total leaves the previous value.
            readProgress = (page.getCurrentPage() + 1) * 100 / page.getTotalPage();
        }
        for (Chapter chapter : page.getChapterList()) {
            // Appends under the list's lock because filterChapters copies it from another thread;
            // each chapter is rebuilt from URL and name only, then given a translated name if
            // enabled.
            synchronized (chapters) { chapters.add(applyTranslation(new Chapter(chapter.getUrl(), chapter.getName()))); }
        }
        chapterCount = chapters.size();

        // Returns the whole list so far, not only the new page, so the view redraws every chapter
        // after each page.
        return toChapterItems(chapters);
    }

    public final List<DiffableItem> toChapterItems(List<Chapter> chapters) {
        List<DiffableItem> chapterItems = new ArrayList<>();
        for (Chapter chapter : chapters) {
            chapterItems.add(new ChapterItem(chapter.getUrl(), chapter.getName(), chapter.getNameTrans()));
        }
        return chapterItems;
    }

    private void showChapters(List<DiffableItem> chapterItems) {
        view.showLoadProgress(chapterCount, readProgress);
        // Counts are reported before an empty list turns into the error state.
        if (chapterItems.isEmpty()) view.showError();
        else view.showChapters(chapterItems);
    }

    private void showSearchResults(List resultChapters) {
        if (resultChapters.isEmpty()) {
            view.showNoResults();
        } else {
            view.hideNoResults();
        }
        view.showChapters(resultChapters);
    }

    private List<Chapter> filterChapters(String text) {
        final List<Chapter> snapshot;
        // Copies under the lock so filtering reads a stable list while pages may still be
        // appended.
        synchronized (chapters) { snapshot = new ArrayList<>(chapters); }
        // A blank or whitespace-only query returns a copy of the whole chapters list.
        if (TextUtils.isEmpty(text.trim())) {
            return snapshot;
        }
        // Whitespace-separated words are matched case-insensitively against the chapter name, and
        // one matching word is enough; e.g. "dragon 12" keeps names containing either "dragon" or
        // "12". The translated name is not searched.
        final String[] splits = text.trim().split("\\s+");
        return ListUtils.filter(snapshot, m -> {
            for (String text2 : splits) {
                if (m.getName().toLowerCase().contains(text2.toLowerCase())) {
                    return true;
                }
            }
            return false;
        });
    }

    public final Chapter applyTranslation(Chapter chapter) {
        if (translateNames) {
            chapter.setNameTrans(
                    ChineseTextConverter.getInstance().formatTitle(chapter.getName())
            );
        }
        return chapter;
    }

    private void onLoadError(Throwable error) {
        AppLogger.logError(error);
        // Clearing the chapters leaves nothing from the failed load for a later search; pageUrls
        // keeps its entries.
        chapters.clear();
        view.hideLoading();
        // Chooses between the general error and the offline screen by current connectivity, not by
        // the error's type.
        if (NetworkUtils.isAvailable()) {
            view.showError();
        } else {
            view.showNoInternet();
        }
    }

    private void onRetry() {
        view.hideLoading();
        view.onTocLoaded();
        // Only reached when the page stream completes, so the library check follows a finished
        // load.
        refreshLibraryState();
    }

    private void openNovel(NovelProperty readProperty) {
        view.openReader(readProperty.getUrl(), readProperty.getType());
    }

    public final void refreshLibraryState() {
        addDisposable(Single.create(this::checkInLibrary)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::updateLibraryState, AppLogger::logError));
    }

    private void updateLibraryState(Boolean inLibrary) {
        // A book not in the library leaves the view unchanged; nothing here hides the continue
        // button.
        if (inLibrary) {
            view.showContinueButton();
        }
    }
}
