/*
 * Loads one chapter of a book, lays it out as pages for a given window size, and keeps the
 * reader's position and text-to-speech highlights in step with the view. A load runs
 * createContentSingle on the io scheduler, which tries memory, then the content cache keyed
 * bookId-chapterId, then the book source. indexAnchors and splitChapter (which calls applyFilters)
 * then run on the computation scheduler, followed by paginate, and onPagesReady or onLoadError
 * runs on the main thread. The fields pages, pageCount, currentPage and progress are shared by
 * pagination, scrolling, anchors and highlighting, and progress carries the position across
 * re-layouts. attachView has to run before any load or highlight call because it creates the
 * disposable set, and setChapter has to run before loading because it sets chapterId.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ChapterPresenter implements IChapterPresenter {
    /**
     * Reader settings that splitChapter reads for scroll mode, text size, spacing, typeface, theme
     * colour and justification.
     */
    public final NovelConfig settings;
    /**
     * Carries refresh requests (true) and reload requests (false); attachView debounces it by 200
     * ms and passes the last value to reloadPage as isFirstRun.
     */
    public final PublishSubject<Boolean> loadingSubject;
    @Nullable
    public final BookSource bookSource;
    /**
     * Caches chapter text under the key bookId-chapterId and supplies the extension rules and
     * content filters that applyFilters uses.
     */
    public final BookManager database;
    public final String bookId;
    /**
     * Last flag handed to paginate as fill: true groups the pages two per PageGroup, while false
     * keeps single pages and may append an EndItem.
     */
    public boolean forward;
    /**
     * Used for the cache key and for source fetches, and onViewClick opens it as a web page when
     * it starts with http.
     */
    public String chapterId;

    /**
     * HTML parser for chapter content.
     */
    public final ChapterHtmlParser tagHandlers;

    /**
     * Chapter content loaded from the cache or the source.
     */
    @Nullable
    public ChapterContent content;
    /**
     * Maps the number that indexAnchors writes on each link to that link's href, and openLink
     * reads it.
     */
    public final HashMap<String, String> anchorMap;
    /**
     * Created in attachView and disposed in detachView; every load, retry and highlight
     * subscription is added here.
     */
    public CompositeDisposable disposables;
    @Nullable
    public List<Object> pages;
    /**
     * Anchor to reach once pages exist; paginate turns it into progress and then clears it.
     */
    public String pendingAnchor;
    /**
     * Number of entries in pages; loadPages resets it to 0, so setProgress and scrollToAnchor do
     * nothing while a load is running.
     */
    public int pageCount;
    /**
     * When false and the chapter has a title, splitChapter puts the title into the page text as a
     * centred heading.
     */
    public boolean showTitle;
    /**
     * endPos and startPos hold the last window height and width given to loadPages, refreshPages
     * or reloadPages, so reloads reuse that size.
     */
    public int endPos;
    public int startPos;
    /**
     * chapterCount and chapterIndex decide whether paginate appends an EndItem, and they feed the
     * book-wide percentage in savePosition.
     */
    public int chapterCount;
    public int chapterIndex;
    /**
     * Starts at -1 so that the first savePosition, even for page 0, counts as a change and records
     * progress.
     */
    public int currentPage = -1;
    /**
     * Position within the chapter as currentPage / pageCount; onPagesReady multiplies it by the
     * new page count to find the page after a re-layout.
     */
    public float progress;
    public BaseView view;


    /**
     * Registers handlers for the chapter, a and image tags on the parser before any chapter text
     * is parsed.
     */
    public ChapterPresenter(@Nullable BookSource bookSource, String bookId) {
        this.loadingSubject = PublishSubject.create();
        this.settings = NovelConfig.getInstance();
        this.bookSource = bookSource;
        this.bookId = bookId;
        this.anchorMap = new HashMap<>();
        this.database = BookManager.getInstance();
        this.tagHandlers = new ChapterHtmlParser();
        this.tagHandlers.registerTagHandler("chapter", new ChapterTagHandler());
        this.tagHandlers.registerTagHandler("a", new LinkTagHandler());
        this.tagHandlers.registerTagHandler("image", new ImageTagHandler());
    }

    /**
     * Error path for retry: offline it shows the network error. Online, a NullPointerException,
     * which the loaders emit for missing content or no pages, shows the generic load error, and
     * any other error is reported and its message shown.
     */
    private void handleError(Throwable e) {
        AppLogger.log(e);
        this.view.hideLoading();
        this.view.hideContent();
        if (NetworkUtils.isConnected()) {
            if (!(e instanceof NullPointerException)) {
                CrashReporter.report(e);
                this.view.showError(e.getMessage());
                return;
            }
            this.view.showLoadError();
            return;
        }
        this.view.showNetworkError();
    }

    /**
     * Clears highlight flags in PageInfo entries only and emits the index of each entry that had
     * one, so clearTts refreshes just those pages; emitting stops once the emitter is disposed.
     */
    private void clearHighlights(@NonNull final ObservableEmitter<Integer> emitter) {
        for (int i = 0; i < this.pages.size(); i++) {
            Object entry = this.pages.get(i);
            if (entry instanceof PageInfo) {
                boolean changed = false;
                for (ConvertedChunk convertedChunk : ((PageInfo) entry).getPages()) {
                    if (convertedChunk.isHighlighted()) {
                        convertedChunk.setHighlighted(false);
                        changed = true;
                    }
                }
                if (changed && !emitter.isDisposed()) {
                    emitter.onNext(Integer.valueOf(i));
                }
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * A chunk is marked when its start lies in [charStart, charEnd). With 10 and 20, a chunk
     * starting at 20 is not marked. For each entry that changed, emits that entry's index and
     * whether it is the first entry that gained a highlight.
     */
    private void markRange(int charStart, int charEnd, @NonNull ObservableEmitter<Pair<Integer, Boolean>> emitter) {
        // Index of the first entry that gained a highlight, which stays -1 until one does.
        int page = -1;

        for (int j = 0; j < this.pages.size(); j++) {
            Object entry = this.pages.get(j);
            boolean hasMarked = false;
            boolean hasChanged = false;

            if (entry instanceof PageInfo) {
                for (ConvertedChunk t : ((PageInfo) entry).getPages()) {
                    // Chunks outside the range lose any earlier highlight, so a new range also
                    // clears the previous one; with [10, 20), chunks starting at 5, 15 and 25 end
                    // with only 15 highlighted.
                    boolean marked = t.getStart() >= charStart && t.getStart() < charEnd;
                    if (marked) {
                        if (!t.isHighlighted()) {
                            t.setHighlighted(true);
                            if (page == -1) {
                                page = j;
                            }
                            hasChanged = true;
                            hasMarked = true;
                        }
                    } else if (t.isHighlighted()) {
                        t.setHighlighted(false);
                        hasChanged = true;
                    }
                }
            } else if (entry instanceof PageGroup) {
                // Page 1
                PageGroup pageGroup = (PageGroup) entry;
                for (ConvertedChunk t : pageGroup.getFirstPage().getPages()) {
                    boolean marked = t.getStart() >= charStart && t.getStart() < charEnd;
                    if (marked) {
                        if (!t.isHighlighted()) {
                            t.setHighlighted(true);
                            if (page == -1) {
                                page = j;
                            }
                            hasChanged = true;
                            hasMarked = true;
                        }
                    } else if (t.isHighlighted()) {
                        t.setHighlighted(false);
                        hasChanged = true;
                    }
                }
                if (pageGroup.getSecondPage() != null) {
                    for (ConvertedChunk t : pageGroup.getSecondPage().getPages()) {
                        boolean marked = t.getStart() >= charStart && t.getStart() < charEnd;
                        if (marked) {
                            if (!t.isHighlighted()) {
                                t.setHighlighted(true);
                                if (page == -1) {
                                    page = j;
                                }
                                hasChanged = true;
                                hasMarked = true;
                            }
                        } else if (t.isHighlighted()) {
                            t.setHighlighted(false);
                            hasChanged = true;
                        }
                    }
                }
            }
            if (hasChanged && !emitter.isDisposed()) {
                // The flag is true only for the entry at index page, so applyHighlight scrolls
                // once, and entries that only lost highlights are emitted with false.
                emitter.onNext(new Pair<>(j, hasMarked && page == j));
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * Refreshes each changed entry and scrolls only to the entry flagged as holding the first new
     * highlight.
     */
    private void applyHighlight(@NonNull Pair<Integer, Boolean> value) {
        this.view.refreshPage(value.first);
        if (value.second) {
            this.view.scrollToPage(value.first);
        }
    }

    private void scrollToIndex(@NonNull Integer position) {
        this.view.refreshPage(position);
    }

    /**
     * loading comes from loadingSubject: true from refreshPages and false from reloadPages.
     */
    private void reloadPage(Boolean loading) {
        loadPages(this.startPos, this.endPos, this.forward, loading);
    }

    /**
     * Used by retry after content has been cleared. A non-null fetch result replaces the in-memory
     * text and overwrites the cache row with the current time. A null result still completes, and
     * the following reload falls back to the cache or to a fetch with false.
     */
    private void loadContentFromSource(@NonNull CompletableEmitter co) {
        try {
            final ChapterContent chapterContent = this.bookSource.fetchChapter(this.chapterId, true);
            if (chapterContent != null) {
                this.content = chapterContent;
                ContentEntity contentView = new ContentEntity();
                // For bookId b1 and chapterId c7 the key is b1-c7, the same key that
                // loadCachedContent reads.
                contentView.setKey(this.bookId + '-' + this.chapterId);
                contentView.setContent(chapterContent.getContent());
                contentView.setTitle(chapterContent.getTitle());
                contentView.setUpdateTime(System.currentTimeMillis());
                this.database.saveContent(contentView);
            }
            if (!co.isDisposed()) {
                co.onComplete();
            }
        } catch (Exception e) {
            if (!co.isDisposed()) {
                co.onError(e);
            }
        }
    }

    /**
     * Resolves content in this order: the in-memory copy, then a cache row with non-empty text,
     * then the source with the flag false, caching any fetched result. Missing or empty text ends
     * in NullPointerException, which the error handlers show as a load error.
     */
    private void loadCachedContent(@NonNull SingleEmitter<ChapterContent> emitter) {
        try {
            if (this.content == null) {
                ContentEntity contentView = this.database.findContent(this.bookId + '-' + this.chapterId);
                if (contentView != null && !TextUtils.isEmpty(contentView.getContent())) {
                    this.content = new ChapterContent(contentView.getTitle(), contentView.getContent());
                }
                if (this.content == null) {
                    final ChapterContent chapterContent = this.bookSource.fetchChapter(this.chapterId, false);
                    if (chapterContent == null || TextUtils.isEmpty(chapterContent.getContent())) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new NullPointerException());
                        }
                        return;
                    }

                    this.content = chapterContent;
                    ContentEntity entity = new ContentEntity();
                    entity.setKey(this.bookId + '-' + this.chapterId);
                    entity.setContent(chapterContent.getContent());
                    entity.setTitle(chapterContent.getTitle());
                    entity.setUpdateTime(System.currentTimeMillis());
                    this.database.saveContent(entity);
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
            return;
        }
        if (this.content == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException());
            }
            return;
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(this.content);
        }
    }

    /**
     * Concatenates the contents of two pages.
     *
     * <p>If fill is true, will add two pages items into one {@link PageGroup}.
     * If fill is false, will add all page item to list without taking two pages items into one.
     */
    private List paginate(boolean fill, List pages) {
        List result = new ArrayList();

        if (fill) {
            // Five pages give the groups {0,1}, {2,3} and {4}, so the last group holds a single
            // page.
            for (int j = 0; j < pages.size(); j += 2) {
                List<PageInfo> pageSet = new ArrayList<>();
                pageSet.add(((PageInfo) pages.get(j)));
                if (j + 1 < pages.size()) {
                    pageSet.add(((PageInfo) pages.get(j + 1)));
                }
                result.add(new PageGroup(pageSet));
            }
        } else {
            result.addAll(pages);
            // EndItem is added only in single-page mode and only in the final chapter, and it
            // counts in the size used for progress.
            if (this.chapterIndex == this.chapterCount - 1) {
                // Last chapter has reached the end page.
                result.add(new EndItem());
            }
        }

        // Only PageInfo entries are searched, so grouped results never match; an anchor found in
        // entry 3 of 10 sets progress to 0.3, which onPagesReady turns back into page 3.
        if (pendingAnchor != null && (result.size() > 0)) {
            for (int j = 0; j < result.size(); j++) {
                Object entry = result.get(j);
                boolean found = false;
                if (entry instanceof PageInfo) {
                    for (ConvertedChunk t : ((PageInfo) entry).getPages()) {
                        if (t.getAnchor() != null && t.getAnchor().equals(pendingAnchor)) {
                            // Move to this page if anchor is found.
                            this.progress = (float) j / result.size();
                            found = true;
                            break;
                        }
                    }
                }
                if (found) break;
            }
        }
        // Cleared whether or not it matched, so the anchor is looked for in this layout only.
        pendingAnchor = null;

        return result;
    }

    private void onPagesReady(boolean isFirstRun, List pageData) {
        this.pages = pageData;
        int pageSize = pageData.size();
        this.pageCount = pageSize;
        // Chooses the page from progress and clamps it to [0, size-1]; with progress 0.3 and 20
        // entries it picks page 6.
        int newPage = (int) (this.progress * (float) pageSize);
        newPage = newPage < 0 ? 0 : newPage;
        newPage = newPage >= pageSize ? pageSize - 1 : newPage;
        // progress is first set from the old currentPage, and savePosition replaces it when the
        // chosen page differs; with currentPage 3 and page 6 of 20 it ends at 0.3.
        this.progress = (float) this.currentPage / (float) pageSize;
        this.view.clearPages();
        this.view.showContent();
        // First-run loads, which come from refreshPages, pass -1 instead of the chosen page.
        this.view.showPages(isFirstRun ? -1 : newPage, this.pages);
        savePosition(newPage, this.pageCount);
        this.view.hideLoading();
        this.view.hideError();
        onLoadComplete();
    }

    /**
     * Routes errors the same way as handleError and then calls onLoadComplete, so the hook runs
     * after a failed load as it does after a successful one.
     */
    private void onLoadError(Throwable throwable) {
        AppLogger.log(throwable);
        this.view.hideLoading();
        this.view.hideContent();
        if (NetworkUtils.isConnected()) {
            if (!(throwable instanceof NullPointerException)) {
                CrashReporter.report(throwable);
                this.view.showError(throwable.getMessage());
            } else {
                this.view.showLoadError();
            }
        } else {
            this.view.showNetworkError();
        }
        onLoadComplete();
    }

    /**
     * windowW and windowH are passed on as width and height. indexAnchors must run first because it rewrites
     * the content that splitChapter parses. An empty page list is reported as
     * NullPointerException.
     */
    private void parseChapter(@NonNull ChapterContent chapterContent, int windowW, int windowH, SingleEmitter initializer) {
        try {
            indexAnchors(chapterContent);
            List<Object> pageList = splitChapter(chapterContent, windowW, windowH);
            if (pageList == null || pageList.isEmpty()) {
                if (!initializer.isDisposed()) {
                    initializer.onError(new NullPointerException());
                }
            } else if (!initializer.isDisposed()) {
                initializer.onSuccess(pageList);
            }
        } catch (Exception e) {
            if (!initializer.isDisposed()) {
                initializer.onError(e);
            }
        }
    }

    @NonNull
    private Single<List<Object>> createParseSingle(final int windowW, final int windowH, @NonNull ChapterContent chapterContent) {
        // Parsing starts only when the Single is subscribed, on the computation scheduler that
        // buildLoadObservable switches to.
        return Single.create(emitter -> ChapterPresenter.this.parseChapter(chapterContent, windowW, windowH, emitter));
    }

    /**
     * Repeats the last load with the stored size and fill flag as a non-first-run load.
     */
    private void reloadCurrent() {
        setPageSize(this.startPos, this.endPos, this.forward);
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        // Must run before any load, retry or highlight call, since those add to disposables and
        // call view; because of the debounce, several refresh or reload calls within 200 ms cause
        // one load with the last value.
        this.view = baseView;
        this.disposables = new CompositeDisposable();
        this.disposables.add(this.loadingSubject.debounce(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                        bool -> ChapterPresenter.this.reloadPage(bool),
                        AppLogger::log));
    }

    @Override
    public void detachView() {
        // Disposing stops every subscription, and attachView must run again to create a new set
        // before further loads.
        this.view = null;
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    @Override
    public void setPageSize(int windowW, int windowH, boolean forward) {
        loadPages(windowW, windowH, forward, false);
    }


    /**
     * Stores the size and flag for later reloads, then loads content on io, parses and paginates
     * on computation, and hands the result to the main thread; a non-first-run load also hides the
     * error and content first.
     */
    public final void loadPages(int windowW, int windowH, boolean forward, boolean isFirstRun) {
        this.startPos = windowW;
        this.endPos = windowH;
        this.forward = forward;
        this.view.showLoading();
        if (!isFirstRun) {
            this.view.hideError();
            this.view.hideContent();
        }
        this.pageCount = 0;
        this.disposables.add(buildLoadObservable(windowW, windowH)
                .map(objects -> ChapterPresenter.this.paginate(forward, objects))
                .observeOn(AppSchedulers.mainThread())
                .subscribe(objects -> ChapterPresenter.this.onPagesReady(isFirstRun, objects), throwable -> ChapterPresenter.this.onLoadError(throwable)));
    }

    @Override
    public void refreshPages(int windowW, int windowH, boolean toLast) {
        this.startPos = windowW;
        this.endPos = windowH;
        this.forward = toLast;
        this.loadingSubject.onNext(true);
    }

    @NonNull
    public final Completable createContentCompletable() {
        // Clearing content makes the next loadCachedContent read the cache or the source instead
        // of the old text.
        content = null;
        return Completable.create(co -> ChapterPresenter.this.loadContentFromSource(co));
    }

    @NonNull
    public final Single<ChapterContent> createContentSingle() {
        return Single.create(emitter -> ChapterPresenter.this.loadCachedContent(emitter));
    }

    @NonNull
    public final Single<List<Object>> buildLoadObservable(int windowW, int windowH) {
        // Content is read on io and the parse moves to computation, where flatMap runs
        // createParseSingle with the same size.
        return createContentSingle()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.computation())
                .flatMap(chapterContent
                        -> ChapterPresenter.this.createParseSingle(windowW, windowH, chapterContent));
    }

    @Override
    public void reloadPages(int windowW, int windowH, boolean backward) {
        this.startPos = windowW;
        this.endPos = windowH;
        this.forward = backward;
        this.loadingSubject.onNext(false);
    }

    /**
     * Hook called after each load, successful or not; it is empty here and subclasses can override
     * it.
     */
    public void onLoadComplete() {
    }

    @Override
    public void retry() {
        this.view.showLoading();
        this.view.hideError();
        this.view.hideContent();
        this.disposables.add(createContentCompletable()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(() -> reloadCurrent(), throwable -> handleError(throwable)));
    }

    @Override
    public void scrollToAnchor(@NonNull String data) {
        // Scroll to anchors when page layout finished.
        this.pendingAnchor = data;

        if (this.pageCount > 0) {
            for (int i = 0; i < this.pages.size(); i++) {
                Object entry = this.pages.get(i);
                if (entry instanceof PageInfo) {
                    for (ConvertedChunk t : ((PageInfo) entry).getPages()) {
                        if (t.getAnchor() != null && t.getAnchor().equals(data)) {
                            currentPage = i;
                            this.view.moveToPage(this.currentPage);
                            savePosition(this.currentPage, this.pageCount);
                            pendingAnchor = null;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
        if (this.pageCount > 0) {
            int newPage = (int) (progress * (float) this.pageCount);
            this.currentPage = newPage;

            if (newPage >= this.pageCount) {
                newPage = this.pageCount - 1;
                this.currentPage = newPage;
                this.progress = (float) newPage / this.pageCount;
            }
            this.view.moveToPage(newPage);
            savePosition(newPage, this.pageCount);
        }
    }

    @Override
    public void updateTts(int chapter, int start, int end) {
        if (chapter == this.chapterIndex) {
            this.disposables.add(createRangeStream(start, end)
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(
                            ChapterPresenter.this::applyHighlight,
                            AppLogger::log));
        }
    }

    @NonNull
    public final Observable<Pair<Integer, Boolean>> createRangeStream(int start, int end) {
        return Observable.create(emitter -> ChapterPresenter.this.markRange(start, end, emitter));
    }

    @NonNull
    public final Observable<Integer> createPositionStream() {
        return Observable.create(emitter -> ChapterPresenter.this.clearHighlights(emitter));
    }

    /**
     * Numbers the <a> tags in the content and remembers their targets by number.
     */
    public final void indexAnchors(@NonNull ChapterContent chapterContent) {
        // Link k gets index attribute k and anchorMap key k; the map is never cleared, so a later
        // chapter overwrites entries with the same numbers.
        Document parse = Jsoup.parse(chapterContent.getContent());
        Elements anchors = parse.select("a");
        for (int k = 0; k < anchors.size(); k++) {
            anchors.get(k).attr("index", String.valueOf(k));
            this.anchorMap.put(String.valueOf(k), anchors.get(k).attr("href"));
        }
        // Without a title the whole parsed document is kept, while with a title only the body's
        // inner HTML is kept.
        if (TextUtils.isEmpty(chapterContent.getTitle())) {
            chapterContent.setContent(parse.html());
        } else {
            chapterContent.setContent(parse.body().html());
        }
    }

    /**
     * Splits the chapter content into pages for the given size.
     */
    public List<Object> splitChapter(@NonNull ChapterContent chapterContent, int windowW, int windowH) {
        CharSequence text;
        // Filters run on the parsed, styled text after any title heading has been added.
        if (!this.showTitle && !TextUtils.isEmpty(chapterContent.getTitle())) {
            // Insert text title into page content.
            text = applyFilters(this.tagHandlers.parse(
                    "<h1 style=\"text-align: center\">" + chapterContent.getTitle() +
                            "</h1><br>" + chapterContent.getContent()));
        } else {
            // Do not insert text title into page content.
            text = applyFilters(this.tagHandlers.parse(chapterContent.getContent()));
        }
        int scrollMode = this.settings.getScroll();
        int continuous;
        PageLayout.Builder builder = new PageLayout.Builder();
        if (scrollMode == 1 || scrollMode == 2) {
            continuous = 1;
        } else {
            continuous = 0;
        }
        builder.setHeight(windowH);
        builder.setWidth(windowW);
        builder.setText((Spanned) text);
        // Text size is a percentage of 16 sp: 100 gives 16 sp and 150 gives 24 sp.
        builder.setTextSize(DisplayUtils.spToPx(this.settings.getTextSize() * 16.0F / 100.0F));
        builder.setTextColor(TypefaceUtils.textColorFor(this.settings.getTheme()));
        float paragraphSpacing = this.settings.getParagraphSpace();
        // Paragraph and character spacing are percentages passed on as fractions, so 50 becomes
        // 0.5.
        builder.setParagraphSpacing(1 * paragraphSpacing / 100.0F);
        builder.setContinuous(continuous);
        float margin = this.settings.getCharacterSpace();
        builder.setPageMargin(1 * margin / 100.0F);
        builder.setTypeface(this.settings.getTypeface());
        float lineSpacing = this.settings.getLineHeight();
        // Line spacing adds the percentage to a base of 1.1, so 20 gives 1.3.
        builder.setLineSpacing(lineSpacing / 100.0F + 1.1F);
        builder.setTextAlignment(this.settings.isJustify());
        return builder.build().getPages();
    }

    @Override
    public void setChapter(int index, int count, String chapterId, String title) {
        this.chapterId = chapterId;
        this.chapterIndex = index;
        this.chapterCount = count;
        this.view.showChapterInfo(index, count, title);
    }

    @Override
    public void setShowTitle(boolean value) {
        this.showTitle = value;
    }

    @Override
    public void onViewClick() {
        if (this.chapterId.startsWith("http")) {
            this.view.showWebPage(this.chapterId);
        }
    }

    /**
     * Opens the target stored for the given anchor number, or the link itself.
     *
     * @param data the number that replaced the href of an anchor, or an href
     */
    @Override
    public void openLink(String data) {
        // data is the number that indexAnchors assigned to the link, or the href itself as the
        // link tag handler puts it on the text.
        String target = anchorMap.containsKey(data) ? anchorMap.get(data) : data;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        this.view.openLink(target);
    }

    @Override
    public void savePosition(int page, int pageCount) {
        if ((this.currentPage != page) && (pageCount > 0)) {
            this.currentPage = page;
            this.pageCount = pageCount;
            this.progress = (float) this.currentPage / (float) this.pageCount;
        }
        float currentProgress = (chapterIndex + ((page + 1f) / pageCount)) * 100f / chapterCount;
        this.view.showProgress(page, pageCount, currentProgress);
    }

    @Override
    public void clearTts(int chapter) {
        if (chapter == this.chapterIndex) {
            this.disposables.add(createPositionStream()
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(
                            this::scrollToIndex,
                            throwable -> {
                            }));
        }
    }

    /**
     * Applies three rule sets in order, each to the previous output: the source's categories, the
     * stored extension rules, then the enabled content filters, which delete their matches. Source
     * regex patterns always get a case-insensitive prefix.
     */
    public CharSequence applyFilters(CharSequence text) {
        BookSource bookSource = this.bookSource;
        List<CategoryEntry> sourceFilter;
        if (bookSource != null) {
            sourceFilter = bookSource.getCategories();
            if (sourceFilter != null) {
                for (CategoryEntry sourceFilterView : sourceFilter) {
                    if (sourceFilterView.isRegex()) {
                        text = HtmlUtils.replaceRegex(text, "(?i)" + sourceFilterView.getPattern(), sourceFilterView.getReplacement());
                    } else {
                        text = HtmlUtils.replace(text, sourceFilterView.getPattern(), sourceFilterView.getReplacement());
                    }
                }
            }
        }
        List<ReplaceRule> extensionRules = database.getExtensionRules();
        if (extensionRules != null) {
            for (ReplaceRule extensionRuleView : extensionRules) {
                if (extensionRuleView.isIgnoreCase()) {
                    // Ignore-case rules are quoted into literals, so find a.b matches A.B but not
                    // axb, and a dollar sign or backslash in the replacement stays literal.
                    text = HtmlUtils.replaceRegex(text, "(?i)" + Pattern.quote(extensionRuleView.getFind()), Matcher.quoteReplacement(extensionRuleView.getReplace()));
                } else {
                    text = HtmlUtils.replace(text, extensionRuleView.getFind(), extensionRuleView.getReplace());
                }
            }
        }
        for (TrashRule contentFilterView : database.getContentFilters()) {
            if (contentFilterView.isEnable()) {
                if (contentFilterView.isRegex()) {
                    text = HtmlUtils.replaceRegex(text, contentFilterView.getFind(), "");
                } else {
                    text = HtmlUtils.replace(text, contentFilterView.getFind(), "");
                }
            }
        }
        return text;
    }

}
