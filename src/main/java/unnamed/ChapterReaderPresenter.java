/*
 * Drives the reading screen for one book. It loads the book record, the chapter list and the
 * chapter groups together, tracks the current chapter index and the progress inside that chapter,
 * and pushes every change to a BookListView and to many typed listener lists. Components join
 * through notifyData, which sorts them by the interfaces they implement, replays the current state
 * to them and stores them; onDataRemoved takes them out again. Reading settings are written to the
 * NovelConfig singleton first and then broadcast. Background work runs as RxJava streams held in
 * one CompositeDisposable, and attachView must be called before any method that touches view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.cyvivia.app.R;
import com.cyvivia.app.exceptions.DownloadExistException;
import com.cyvivia.app.exceptions.DownloadLimitException;
import com.cyvivia.app.exceptions.DownloadPendingException;
import com.cyvivia.app.exceptions.LoadException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Stream results are observed on the main scheduler, so state fields and listener lists are mostly
 * changed there. The emitter helpers (loadChapters, refreshChapters, checkDownloadAllowed and
 * others) run on the io scheduler and read the same fields from there.
 */
public class ChapterReaderPresenter implements ReaderActions {

    /**
     * Holds ChapterGroupsListener instances. They receive chapterGroups in notifyChapterListViews
     * after each book bundle is applied, and at registration if groups are already loaded.
     */
    public final List<ChapterGroupsListener> chapterListViews;
    public final List<ChapterListListener> chapterListListeners;
    public final List<LockListener> lockListeners;
    /**
     * Every tracked stream is added here so destroy can cancel them all at once. After dispose,
     * RxJava's CompositeDisposable disposes any later added Disposable immediately, so work
     * started after destroy never delivers results.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    // Domain
    public BookEntity currentBook;
    /**
     * Stays null until a book bundle is applied. speakText, searchText, updateReadProgress and
     * saveReadingState index it directly, so they need a completed load. loadChapters rejects
     * empty lists, so after a normal load the list holds at least one entry.
     */
    public List<TitledLink> chapters;
    public List<ChapterGroup> chapterGroups;
    public List<ReadRecord> downloadRecords;
    public List<Bookmark> bookmarks;

    // State
    public int currentChapterIndex = -1;
    /**
     * Fraction of the current chapter already read, from 0 to 1. The overall percent is (index +
     * progress) / chapter count: chapter 4 at 0.5 in a 10-chapter book gives 0.45.
     */
    public float chapterProgress = 0f;
    /**
     * SystemClock.elapsedRealtime() value in ms at which the stretch now being timed began.
     * onResume sets it, and onPause and saveReadingState reset it after adding the elapsed span.
     */
    public long sessionStartTime;
    /**
     * Total reading time in ms. applyBookInfo seeds it from the stored book, and every pause or
     * save adds the span since sessionStartTime.
     */
    public long readingDuration;
    /**
     * Set on the main thread before reloadBook starts its refresh and cleared in doFinally, so a
     * second request made while one is running only shows a toast.
     */
    public boolean checkingUpdate = false;
    /**
     * Set by setProgress together with totalCount. Their ratio replaces chapterProgress in
     * updateReadProgress and picks the bookmark window in getLastReadTime; totalCount 0 means no
     * page count is known yet.
     */
    public int downloadedCount;
    public int totalCount;

    // UI dependencies
    public BookListView view;
    public final BookSource dataSource;
    public final NovelConfig settings;
    public final BookRepository bookDataStore;
    public final String bookId;
    public final List<BookmarkListener> bookmarkListeners;
    public final List<BookInfoListener> bookInfoListeners;
    public final List<SettingsListener> settingListeners;
    public final List<ThemeAware> colorListeners;
    public final List<ChapterChangeListener> chapterChangeListeners;
    public final List<IntCallback> colorTintables;
    public final List<ReadingPositionListener> positionListeners;
    public final List<TimeAndBrightnessListener> timeListeners;
    public final List<TextSizeListener> textSizeListeners;
    public final List<ChapterFormatter> chapterFormatters;
    public final List<PagesCallback> noteListeners;
    public final List<PageListener> progressListeners;
    public final List<ChapterTitleListener> titleListeners;
    public final List<BooleanCallback> sourceListeners;
    /**
     * Last value read from ReadClock.getTimerMinutes(). onResume compares it with the current
     * setting to tell a changed timer from a paused one.
     */
    public long lastSyncTime;
    // Called on main thread every 1 minute if timer is enabled
    public Disposable clockTask;
    /**
     * Minutes the countdown has left, as last emitted. 0 means no countdown is running or due, and
     * onResume then starts none.
     */
    public long nextTimerTime;
    /**
     * Clock text in 24-hour "HH:mm" form. updateClock and notifyData refresh it, and it is
     * replayed to time listeners as they register.
     */
    public String currentTimeText;
    /**
     * Last brightness passed to setBrightnessLevel, 0 until then. It is replayed to
     * TimeAndBrightnessListeners when they register.
     */
    public int brightnessLevel;

    /**
     * Only wires dependencies and prepares state; no book data loads until resume is called. The
     * timer fields start from the configured minutes, so the first onResume sees an unchanged
     * setting and a full countdown.
     */
    public ChapterReaderPresenter(BookSource dataSource, String bookId) {
        this.dataSource = dataSource;
        this.bookId = bookId;
        // The data source is initialized once here and closed in destroy. The load helpers call it
        // afterwards from the io scheduler.
        dataSource.initialize();
        settings = NovelConfig.getInstance();
        chapterListViews = new ArrayList<>();
        chapterListListeners = new ArrayList<>();
        bookmarkListeners = new ArrayList<>();
        bookInfoListeners = new ArrayList<>();
        settingListeners = new ArrayList<>();
        colorListeners = new ArrayList<>();
        chapterChangeListeners = new ArrayList<>();
        colorTintables = new ArrayList<>();
        positionListeners = new ArrayList<>();
        timeListeners = new ArrayList<>();
        textSizeListeners = new ArrayList<>();
        chapterFormatters = new ArrayList<>();
        noteListeners = new ArrayList<>();
        progressListeners = new ArrayList<>();
        titleListeners = new ArrayList<>();
        lockListeners = new ArrayList<>();
        sourceListeners = new ArrayList<>();
        bookDataStore = BookRepository.getInstance();
        lastSyncTime = ReadClock.getInstance().getTimerMinutes();
        // nextTimerTime starts equal to the configured minutes, so the Math.min in onResume keeps
        // the full value for the first countdown.
        nextTimerTime = lastSyncTime;
        initClock();
    }

    @Override
    public void attachView(BookListView view) {
        this.view = view;
    }

    @Override
    public void startDownload() {
        // checkDownloadAllowed runs on the io scheduler and emits the book name or a typed error.
        // showDownloadMessage and handleDownloadFailure then run on the main scheduler.
        disposables.add(
                Single
                        .create(this::checkDownloadAllowed)
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AppSchedulers.main())
                        .subscribe(
                                this::showDownloadMessage,
                                this::handleDownloadFailure
                        )
        );
    }

    @Override
    public void checkUpdate() {
        // A fresh update service is created for each call. Completion goes to hideLoading and any
        // error to onUpdateError, both on the main scheduler.
        BookUpdateService presenter = DefaultUpdateChecker.createTranslator();
        disposables.add(presenter.checkUpdates()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        this::hideLoading,
                        this::onUpdateError
                )
        );
    }

    @Override
    public void setBackgroundColor(String backgroundColor) {
        // Night mode is turned off before the compare, even when the color does not change.
        // Despite the method name, the value is saved and broadcast as the text color.
        settings.setDayNight(false);
        // The compare ignores case, so "#FFFFFF" after "#ffffff" broadcasts nothing.
        if (!backgroundColor.equalsIgnoreCase(settings.getTextColor())) {
            settings.setTextColor(backgroundColor);

            for (SettingsListener l : settingListeners) {
                l.onTextColorChanged(backgroundColor);
            }

            // Color.parseColor throws IllegalArgumentException for text it cannot parse. By then
            // the setting is already saved and the SettingsListeners have already been told.
            int color = Color.parseColor(backgroundColor);

            // Tintable widgets and the view accent both take the parsed int, while
            // SettingsListeners got the string.
            for (IntCallback callback : colorTintables) {
                callback.onSelected(color);
            }

            view.setAccentColor(color);
        }
    }

    @Override
    public void setBackgroundImage(String backgroundColor) {
        settings.setDayNight(false);
        if (!backgroundColor.equalsIgnoreCase(settings.getBackground())) {
            settings.setBackground(backgroundColor);
            Drawable drawable = UiUtils.loadDrawable(backgroundColor);
            settings.setBackgroundColor(ReaderColorUtils.getAverageColor(
                    ReaderColorUtils.toBitmap(drawable)
            ));

            // The derived color is kept only in this local variable; settings keeps the unmixed
            // average, and toggleTheme derives the same way from it again.
            int color = ReaderColorUtils.withAlpha(ReaderColorUtils.mix(
                    settings.getBackgroundColor()
                    , 0.1)
                    , 245);

            for (ThemeAware callback : colorListeners) {
                callback.applyBackgroundColor(color);
            }

            view.setCover(
                    UiUtils.loadDrawable(backgroundColor),
                    color
            );
        }
    }

    @Override
    public void setProgress(int current, int total) {
        // The counts are stored even when total is 0, so getLastReadTime can still read them.
        downloadedCount = current;
        totalCount = total;

        // A zero total would divide by zero, so progress and page listeners are only updated for a
        // known page count. Example: page 3 of 12 gives a chapterProgress of 0.25.
        if (total > 0) {
            chapterProgress = (float) current / total;
            for (PageListener l : progressListeners) {
                l.onPageChanged(current, total);
            }
        }
        // Recomputes on the io scheduler whether the page just reached has a bookmark record.
        onMenuShown();
    }

    /**
     * Scans the chapters in order and stops at the first hit. An exact link match opens that
     * chapter at its start. A link followed by '#' found anywhere in the URL opens an anchor
     * instead: "c5.html#p3" against link "c5.html" gives chapter index i and anchor "p3". With no
     * match nothing happens.
     */
    @Override
    public void jumpToChapterUrl(String linkUrl) {
        for (int i = 0; i < chapters.size(); i++) {
            if (linkUrl.equals(chapters.get(i).getLink())) {
                view.setChapterCount(i);
                jumpToPosition(i, 0f);
                break;
            } else if (linkUrl.contains(
                    chapters.get(i).getLink() + "#")) {
                view.setChapterCount(i);
                jumpToAnchor(
                        i,
                        linkUrl.substring(
                                linkUrl.indexOf("#") + 1,
                                linkUrl.length())
                );
                break;
            }
        }
    }

    @Override
    public void onPause() {
        // The view is told before the timing and saving below.
        view.showRefreshing();
        // Adds the span since the last start and restarts the clock at once. saveReadingState then
        // adds only the few ms since, so the same stretch is not counted twice.
        readingDuration += SystemClock.elapsedRealtime() - sessionStartTime;
        sessionStartTime = SystemClock.elapsedRealtime();

        if (clockTask != null && !clockTask.isDisposed()) {
            clockTask.dispose();
        }
        // Saving happens after the countdown stops; the remaining minutes stay in nextTimerTime
        // for onResume.
        saveReadingState();
    }

    @Override
    public void jumpToPosition(int index, float posPercent) {
        // Index and progress are stored even before a book loads, so a later applyBookInfo or
        // refreshChapterView works from them. The index is not range-checked here.
        currentChapterIndex = index;
        chapterProgress = posPercent;

        // Listeners are only told once currentBook is set; earlier positions reach them through
        // the replay in notifyData or through refreshChapterView.
        if (currentBook != null) {
            for (ReadingPositionListener l : positionListeners) {
                l.onPositionChanged(index, posPercent);
            }
        }
    }

    public void jumpToAnchor(int index, String anchor) {
        // chapterProgress is left as it was; ReadingPositionListeners resolve the anchor to a
        // place in the chapter themselves.
        currentChapterIndex = index;

        if (currentBook != null) {
            for (ReadingPositionListener l : positionListeners) {
                l.onAnchorSelected(index, anchor);
            }
        }
    }

    @Override
    public void destroy() {
        // Disposed first so no pending stream callback runs against the cleared lists or the
        // nulled view below.
        disposables.dispose();

        chapterListViews.clear();
        chapterListListeners.clear();
        bookmarkListeners.clear();
        bookInfoListeners.clear();
        settingListeners.clear();
        colorListeners.clear();
        chapterChangeListeners.clear();
        colorTintables.clear();
        positionListeners.clear();
        timeListeners.clear();
        textSizeListeners.clear();
        chapterFormatters.clear();
        noteListeners.clear();
        progressListeners.clear();
        titleListeners.clear();
        lockListeners.clear();

        if (dataSource != null) dataSource.close();
        // With view null, resume returns early; other methods that use view would throw a
        // NullPointerException.
        view = null;
    }

    @Override
    public void updateClock() {
        // Same pattern as initClock; the stored text is what notifyData replays.
        currentTimeText = TimeFormat.formatNow(
                "HH:mm"
        );
        for (TimeAndBrightnessListener l : timeListeners) {
            l.setTime(currentTimeText);
        }
    }

    @Override
    public void nextChapter() {
        // The caller must stay within 0 to chapters.size() - 1; the index goes unchecked to the
        // view and to jumpToPosition, which opens the chapter at its start.
        int next = currentChapterIndex + 1;
        view.setChapterCount(next);
        this.jumpToPosition(next, 0f);
    }

    @Override
    public void previousChapter() {
        // At chapter 0 this passes -1 on, so the caller must check there is an earlier chapter.
        int prev = currentChapterIndex - 1;
        view.setChapterCount(prev);
        this.jumpToPosition(prev, 0f);
    }

    @Override
    public void savePageIndex(int index) {
        // Does nothing before a book loads or for an index at or past the end. A negative index
        // would still reach chapters.get and throw.
        if (currentBook != null && index < chapters.size()) {
            currentChapterIndex = index;
            TitledLink link = chapters.get(index);
            for (ChapterChangeListener listener : chapterChangeListeners) {
                listener.onChapterChanged(
                        index,
                        chapters.size(),
                        link.getTitle(),
                        link.getLink()
                );
            }
            // Each chapter change also writes the reading position through the repository.
            updateReadProgress();
        }
    }

    @Override
    public void setTextStyle(int mode) {
        // Acts only when the mode really changes. The view re-renders the chapter list in the new
        // mode, the current chapter is broadcast and saved again, and page-mode listeners are told
        // last.
        if (mode != settings.getScroll()) {
            settings.setScroll(mode);
            view.showChapters(mode, chapters, currentChapterIndex);
            savePageIndex(currentChapterIndex);

            for (TextSizeListener l : textSizeListeners) {
                l.setPageMode(mode);
            }
        }
    }

    @Override
    public void setTopMargin(int spacing) {
        // Margin changes send only the general onLayoutChanged, unlike line height or spacing,
        // which pass their new value.
        settings.setMarginTop(spacing);
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void setLineHeight(int spacing) {
        settings.setLineHeight(spacing);
        for (SettingsListener l : settingListeners) {
            l.onLineHeightChanged(spacing);
        }
    }

    @Override
    public void setParagraphSpacing(int size) {
        settings.setParagraphSpace(size);
        for (SettingsListener l : settingListeners) {
            l.onParagraphSpaceChanged(size);
        }
    }

    @Override
    public void toggleIndent() {
        // Toggles between no indent and 6: any positive stored value gives 0, and 0 or a negative
        // value gives 6.
        int indent = settings.getIndent() > 0 ? 0 : 6;
        settings.setIndent(indent);
        for (SettingsListener l : settingListeners) {
            l.onIndentChanged(indent);
        }
    }

    @Override
    public void setTextSize(int delta) {
        // delta is relative to the stored size. The result is clamped to 50..300: at 290 with +20
        // it becomes 300; at 300 with +20 it stays 300 and nothing is broadcast; at 60 with -30 it
        // becomes 50.
        int current = settings.getTextSize();
        int finalSize = Math.min(300, Math.max(delta + current, 50));
        if (finalSize != current) {
            settings.setTextSize(finalSize);
            for (SettingsListener l : settingListeners) {
                l.onTextSizeChanged(finalSize);
            }
        }
    }

    @Override
    public void setLeftMargin(int size) {
        settings.setMarginLeft(size);
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void setRightMargin(int textColor) {
        settings.setMarginRight(textColor);
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void setBottomMargin(int spacingValue) {
        settings.setMarginBottom(spacingValue);
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void setFontFamily(String font) {
        // Unlike text size, the font is broadcast even when it equals the stored one.
        settings.setTypeface(font);
        for (SettingsListener l : settingListeners) {
            l.onFontChanged(font);
        }
    }

    @Override
    public void applyTheme(ReadTheme theme) {
        // Theme id and day mode are saved first. setBackgroundImage runs before
        // setBackgroundColor, which receives the theme's text color; each skips its work if its
        // value is already stored.
        settings.setDayNight(false);
        settings.setTheme(theme.getId());
        setBackgroundImage(theme.getBackground());
        setBackgroundColor(theme.getTextColor());
    }

    @Override
    public void setAutoScrolling(boolean lock) {
        // Forwards the flag to every LockListener; nothing is stored, so LockListeners that
        // register later do not get it.
        for (LockListener l : lockListeners) {
            l.setLocked(lock);
        }
    }

    @Override
    public void setBrightnessLevel(int brightness) {
        brightnessLevel = brightness;
        for (TimeAndBrightnessListener l : timeListeners) {
            l.setBrightness(brightnessLevel);
        }
    }

    /**
     * Registers the clock receiver, refreshes the clock text and starts a new timing stretch. A
     * changed timer setting restarts the countdown from the new value. An unchanged one continues
     * with the smaller of the minutes left and the setting: 12 left of 30 gives 12.
     */
    @Override
    public void onResume() {
        view.registerClockReceiver();
        updateClock();
        sessionStartTime = SystemClock.elapsedRealtime();
        // Check if cached timestamp updated
        if (lastSyncTime != ReadClock.getInstance().getTimerMinutes()) {
            nextTimerTime = lastSyncTime =
                    ReadClock.getInstance().getTimerMinutes();
        } else {
            nextTimerTime = Math.min(nextTimerTime, ReadClock.getInstance().getTimerMinutes());
        }
        // With 12 minutes, startedAt is 13 and take(13) lets ticks 0..12 through, mapped to 13
        // down to 1 over 12 minutes. Then the stream completes and resetTimer runs.
        if (nextTimerTime > 0) {
            final long startedAt = nextTimerTime + 1;
            if (clockTask != null && !clockTask.isDisposed()) {
                clockTask.dispose();
            }
            // Results are observed on the Android main thread, so setNextTimerTick and resetTimer
            // change nextTimerTime and view there.
            clockTask = Observable
                    .interval(0, 1, TimeUnit.MINUTES)
                    .take(startedAt)
                    .map(time -> startedAt - time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setNextTimerTick,
                            AppLogger::logError,
                            this::resetTimer
                    );
        }
    }

    @Override
    public void resumeReading() {
        // Always starts from the full configured minutes and ignores any time left. On completion
        // resetTimerOnEnd puts the full value back rather than 0.
        nextTimerTime = ReadClock.getInstance().getTimerMinutes();
        if (nextTimerTime > 0) {
            final long startedAt = nextTimerTime + 1;
            if (clockTask != null && !clockTask.isDisposed()) {
                clockTask.dispose();
            }
            clockTask = Observable
                    .interval(0, 1, TimeUnit.MINUTES)
                    .take(startedAt)
                    .map(time -> startedAt - time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setNextTimer,
                            AppLogger::logError,
                            this::resetTimerOnEnd
                    );
        }
    }

    /**
     * Saves nothing before a book and a chapter index are known. The two repository writes are not
     * added to disposables, so destroy does not cancel them, and their results and errors are
     * ignored.
     */
    @SuppressLint("CheckResult")
    public void saveReadingState() {
        if (currentBook != null && currentChapterIndex != -1) {
            readingDuration +=
                    SystemClock.elapsedRealtime() - sessionStartTime;

            sessionStartTime = SystemClock.elapsedRealtime();

            // Stores the elapsedRealtime value just taken, not wall-clock time.
            currentBook.setTimestamp(sessionStartTime);
            // Example: chapter index 2 with progress 0.5 in a 10-chapter book stores 0.25.
            currentBook.setPercent((currentChapterIndex + chapterProgress)
                    / chapters.size());
            currentBook.setTotalReadingTime(readingDuration);
            currentBook.setLastIndex(currentChapterIndex);
            currentBook.setLastPosition(chapterProgress);

            // A chapter title is saved only for an index inside the list; otherwise the book keeps
            // its earlier last chapter.
            if (currentChapterIndex < chapters.size()) {
                currentBook
                        .setLastChapter(chapters.get(currentChapterIndex).getTitle());
            }

            currentBook.setNew(false);
            bookDataStore.updateBookProgress(
                    currentBook.getBookId(),
                    currentBook.getLastIndex(),
                    currentBook.getLastPosition(),
                    currentBook.getPercent(),
                    currentBook.getLastChapter()
            ).subscribeOn(Schedulers.io()).subscribe(
                    () -> {
                    },
                    e -> {
                    }
            );
            // The reading time is written only once some time has been counted.
            if (readingDuration > 0) {
                bookDataStore.updateLastReadTime(
                        currentBook.getBookId(),
                        readingDuration
                ).subscribeOn(Schedulers.io()).subscribe(
                        () -> {
                        },
                        e -> {
                        }
                );
            }
        }
    }

    @Override
    public void setAutoTurnInterval(final long thresholdMillis) {
        // Hands the argument to deleteChapterCache on the io scheduler; nothing reports
        // completion.
        disposables.add(Completable
                .fromAction(() -> deleteChapterCache(thresholdMillis))
                .subscribeOn(AppSchedulers.io())
                .subscribe()
        );
    }

    @Override
    public void addNameRule(String url, String title, boolean allChapters, boolean multiPage) {
        // Both branches clear the content cache before their own step. multiPage saves an
        // extension record through the repository; otherwise the data source receives the chapter.
        // Success locks every LockListener, and errors are only logged.
        if (multiPage) {
            disposables.add(bookDataStore
                    .clearContentCache()
                    .andThen(bookDataStore.saveExtension(url, title, allChapters))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::lockAllViews,
                            AppLogger::logError
                    )
            );
        } else {
            disposables.add(bookDataStore
                    .clearContentCache()
                    .andThen(Completable.fromAction(() -> addChapter(url, title, allChapters)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::lockAllBlocks,
                            AppLogger::logError
                    )
            );
        }
    }

    @Override
    public void speakText(String quote) {
        // Needs a loaded book and a valid currentChapterIndex; the quote is passed on with the
        // book's name, author, cover and current chapter title.
        view.showBookDetails(
                currentBook.getName(),
                currentBook.getAuthor(),
                currentBook.getCover(),
                chapters.get(currentChapterIndex).getTitle(),
                quote
        );
    }

    @Override
    public void searchText(String title) {
        // Needs a loaded chapter list and a current index inside it.
        String chapterName = chapters.get(currentChapterIndex).getTitle();
        view.showBookInfo(chapterName, title);
    }

    @Override
    public void saveNoteText(String title, String content) {
        // The record is built from the current chapter index and in-chapter progress.
        Bookmark note = new Bookmark();
        note.setChapterIndex((currentChapterIndex));
        note.setContent((content));
        note.setTitle((title));
        note.setBookId((bookId));
        note.setPosition((chapterProgress));
        // Uses wall-clock time, unlike the elapsedRealtime values used for durations.
        note.setTime((System.currentTimeMillis()));
        // Only a completion handler is given, so an error goes to RxJavaPlugins' global error
        // handler.
        disposables.add(bookDataStore.deleteBookmark(note)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onNoteAdded)
        );
    }

    private void onNoteAdded() {
        // Called on the main scheduler after the repository call completes.
        view.showToast(AppContextHolder.getContext()
                .getString(R.string.add_note_success));
    }

    @Override
    public void saveNote(Bookmark note) {
        // Runs on the io scheduler; the caller gets no success or failure notice.
        disposables.add(bookDataStore
                .updateBookmark(note)
                .subscribeOn(AppSchedulers.io())
                .subscribe()
        );
    }

    @Override
    public void setReadingTimer(long timestamp) {
        disposables.add(bookDataStore
                .getBookmark(timestamp)
                .subscribeOn(AppSchedulers.io())
                .subscribe()
        );
    }

    @Override
    public void toggleJustify() {
        // Flips the stored justify flag; listeners re-lay out with the new value.
        settings.setJustify(!settings.isJustify());
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void toggleTheme() {
        // Night mode uses a fixed dark background and light text. Leaving it restores the stored
        // text color, background reference and background color. Neither branch writes colors
        // back, so the day values survive a night round trip.
        boolean dayNight = !settings.isDayNight();
        settings.setDayNight(dayNight);
        int color;
        String backgroundColor;
        String textColor;
        if (dayNight) {
            backgroundColor = "#383838";
            color = Color.parseColor(backgroundColor);
            textColor = "#cccccc";
        } else {
            textColor = settings.getTextColor();
            backgroundColor = settings.getBackground();
            color = settings.getBackgroundColor();
        }
        for (SettingsListener l : settingListeners) {
            l.onTextColorChanged(textColor);
        }

        // The chosen text color goes to tintables and the view accent in the same way as in
        // setBackgroundColor.
        int textColorInt = Color.parseColor(textColor);

        for (IntCallback callback : colorTintables) {
            callback.onSelected(textColorInt);
        }

        view.setAccentColor(textColorInt);

        // Same mix 0.1 and alpha 245 steps as setBackgroundImage, applied to whichever background
        // was chosen.
        color = ReaderColorUtils.withAlpha(ReaderColorUtils.mix(color, 0.1), 245);

        for (ThemeAware callback : colorListeners) {
            callback.applyBackgroundColor(color);
        }

        view.setCover(
                UiUtils.loadDrawable(backgroundColor),
                color
        );
    }

    @Override
    public void setLetterSpacing(int margin) {
        // Stored and then broadcast with the same value.
        settings.setCharacterSpace(margin);
        for (SettingsListener l : settingListeners) {
            l.onCharacterSpaceChanged(margin);
        }
    }

    @Override
    public void jumpToUrl(String href) {
        // Absolute http and https links are not treated as chapter links; they go to
        // view.showMessage.
        if (href.startsWith("http://") ||
                href.startsWith("https://")) {
            view.showMessage(href);
            return;
        }

        // Relative hrefs are resolved by the data source first. Only an exact link match counts
        // here, unlike the contains test in jumpToChapterUrl.
        String fullUrl = dataSource.resolveUrl(href);
        // Handle anchor
        if (fullUrl.indexOf("#") > 0) {
            String chapterUrl = fullUrl
                    .substring(0, fullUrl.indexOf("#"));
            String anchor = fullUrl
                    .substring(fullUrl.indexOf("#") + 1);
            for (int i = 0; i < chapters.size(); i++) {
                if (chapterUrl.equals(chapters.get(i).getLink())) {
                    view.setChapterCount(i);
                    jumpToAnchor(i, anchor);
                    break;
                }
            }
        } else {
            for (int i = 0; i < chapters.size(); i++) {
                if (fullUrl.equals(chapters.get(i).getLink())) {
                    view.setChapterCount(i);
                    jumpToPosition(i, 0f);
                    break;
                }
            }
        }
    }

    /**
     * onNext handler of the resumeReading countdown; stores the minutes left.
     */
    private void setNextTimer(Long time) {
        nextTimerTime = time;
    }

    /**
     * Completion of the resumeReading countdown. The view gets the configured minutes, and
     * nextTimerTime is set back to them, so the next onResume starts a full countdown again.
     */
    private void resetTimerOnEnd() {
        view.setTimestamp(ReadClock.getInstance().getTimerMinutes());
        nextTimerTime = ReadClock.getInstance().getTimerMinutes();
    }

    private void setNextTimerTick(Long time) {
        nextTimerTime = time;
    }

    /**
     * Completion of the onResume countdown. Setting 0 means the next onResume computes min(0,
     * setting) = 0 and starts no countdown, unless the timer setting changed meanwhile.
     */
    @Override
    public void resetTimer() {
        view.setTimestamp(ReadClock.getInstance().getTimerMinutes());
        nextTimerTime = 0L;
    }

    @Override
    public void addSelection(String source) {
    }

    @Override
    public void addTrashRule(String url, boolean downloaded, boolean addLib) {
        // Passes url and the downloaded flag to addToShelf. Success locks every LockListener, and
        // errors are only logged.
        disposables.add(bookDataStore
                .addToShelf(url, downloaded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::lockAllListeners,
                        AppLogger::logError
                )
        );
    }

    @Override
    public void downloadBook(boolean hideChapter) {
        // saveBookState runs on the io scheduler. Completion finishes the activity, a
        // DownloadPendingException shows loading, and other errors have no visible effect.
        disposables.add(Completable
                .create(callback -> saveBookState(hideChapter, callback))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        this::onUpdateDone,
                        this::handleDownloadPending
                )
        );
    }

    @Override
    public void setHideChapterName(boolean hide) {
        // The in-memory book and the view change at once, before the repository write, whose
        // errors are ignored. Needs currentBook to be loaded.
        currentBook.setHideChapterName(hide);
        view.setFavorite(hide);
        disposables.add(bookDataStore
                .setHideChapterName(bookId, hide)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> {
                        },
                        e -> {
                        }
                )
        );
        for (BooleanCallback l : sourceListeners) {
            l.onResult(hide);
        }
        // Every LockListener is locked after a change of this flag.
        for (LockListener l : lockListeners) {
            l.setLocked(true);
        }
    }

    @Override
    public void resume() {
        // Does nothing without an attached view, so a call after destroy starts no work.
        if (view == null) return;

        // The zip emits only after book, chapters and groups all succeed, and the first error goes
        // to onLoadError. In the same pass, content older than now minus 21,600,000 ms is deleted,
        // and download records, bookmarks and the notification read mark load in parallel.
        disposables.add(Single
                .zip(
                        loadBook(),
                        loadChapterList(),
                        loadVolumeList(),
                        BookBundle::new)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        bundle -> applyBook(bundle),
                        this::onLoadError)
        );

        // Delete old content if needed
        disposables.add(bookDataStore
                .deleteContentBefore(System.currentTimeMillis() -
                        (1000 * 60 * 60 * 6)) // 6 hours
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe()
        );

        // Runs alongside the zipped load. If chapters is still null when map runs, filterChapters
        // returns the records without percentages, and refreshChapterView recomputes them once
        // chapters arrive.
        disposables.add(bookDataStore
                .getChapters(bookId)
                .map(this::filterChapters)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        this::setChapterList,
                        this::clearVolumeLists
                )
        );

        // On failure note listeners receive null rather than an empty list.
        disposables.add(bookDataStore
                .getBookmarksByBook(bookId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        this::setChapterNotes,
                        this::clearNotes
                )
        );

        // Marks this book's notifications as read; errors are only logged.
        disposables.add(NotificationRepository
                .getInstance()
                .markAsRead(bookId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        () -> {
                        },
                        AppLogger::logError
                )
        );
    }

    private void addChapter(String url, String title, boolean ignore) {
        dataSource.addChapter(url, title, ignore);
    }

    private void deleteChapterCache(long id) {
        bookDataStore.deleteChapterCache(id);
    }

    /**
     * Gets the id from getLastReadTime. A positive id means the current page already has a record:
     * it is passed to deleteChapterCache and false is returned. Otherwise a record for this page
     * is saved and true is returned. Page 3 of 8 gives position 0.375 and text "37.50%".
     */
    private Boolean recordProgress(Long ts) {
        if (ts > 0) {
            bookDataStore.deleteChapterCache(ts);
            return false;
        } else {
            ReadRecord record = new ReadRecord();
            record.setBookId(bookId);
            record.setChapterIndex(currentChapterIndex);
            record.setPosition((float) downloadedCount / totalCount);
            record.setTime(System.currentTimeMillis());
            record.setChapterTitle(chapters
                    .get(currentChapterIndex).getTitle());
            // Locale.US keeps '.' as the decimal mark whatever the device locale.
            record.setPositionText(String.format(Locale.US,
                    "%.2f%%", record.getPosition() * 100));
            bookDataStore.saveChapter(record);
            return true;
        }
    }

    /**
     * Changes the record in place. Chapter index 3 with position 0.5 in 10 chapters gives a
     * percent of 0.35.
     */
    private ReadRecord computeOverallProgress(ReadRecord record) {
        record.setPercent((record.getChapterIndex() + record.getPosition()) / chapters.size());
        return record;
    }

    /**
     * Returns the same instance, so it can serve as a mapping function in filterChapters.
     */
    public ReadRecord applyOverallProgress(ReadRecord record) {
        computeOverallProgress(record);
        return record;
    }

    public final void refreshChapterView() {
        int mode = settings.getScroll();

        // Clamps the index into the chapter list: 12 with 10 chapters becomes 9, and -1 becomes 0.
        if (currentChapterIndex >= chapters.size()) {
            currentChapterIndex = chapters.size() - 1;
        } else if (currentChapterIndex < 0) {
            currentChapterIndex = 0;
        }

        view.showChapters(mode, chapters, currentChapterIndex);
        // Broadcasts and saves the chapter before positioning listeners, so they know the chapter
        // when the stored progress arrives.
        savePageIndex(currentChapterIndex);
        jumpToPosition(currentChapterIndex, chapterProgress);

        for (ChapterFormatter adapter : chapterFormatters) {
            adapter.setChapters(chapters);
        }

        // Download records loaded before the chapters get their percentages recomputed on the io
        // scheduler, now that chapter count is known.
        if (downloadRecords != null) {
            disposables.add(Single
                    .create(this::emitDownloadRecords)
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.main())
                    .subscribe(
                            this::setDownloadRecords,
                            AppLogger::logError
                    )
            );
        }
    }

    /**
     * Called from the constructor so currentTimeText is set before any time listener registers.
     */
    public final void initClock() {
        // 24h format
        currentTimeText = TimeFormat.formatNow(
                "HH:mm"
        );
    }

    /**
     * Replaces the records and hands the new list to every ChapterListListener.
     */
    private void setDownloadRecords(List<ReadRecord> records) {
        downloadRecords = records;
        for (ChapterListListener l : chapterListListeners) {
            l.setRecords(downloadRecords);
        }
    }

    public final void updateReadProgress() {
        if (chapters != null) {
            // With a known page count the page ratio overwrites chapterProgress. Page 6 of 8 in
            // chapter 4 of 20 gives 0.75 and a global value of (4 + 0.75) / 20 = 0.2375.
            if (totalCount > 0) {
                chapterProgress = (float) downloadedCount / totalCount;
            }
            float global = ((float) currentChapterIndex + chapterProgress) /
                    chapters.size();
            // currentChapterIndex must be a valid index, since its title is read here.
            disposables.add(bookDataStore
                    .updateReadProgress(
                            bookId,
                            currentChapterIndex,
                            chapters.get(currentChapterIndex).getTitle(),
                            chapterProgress,
                            global
                    )
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.main())
                    .subscribe()
            );
        }
    }

    @Override
    public void onMenuShown() {
        // Asks on the io scheduler whether the current page has a bookmark record and passes the
        // answer to the BookmarkListeners.
        disposables.add(Single
                .create(this::emitHasNoted)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::notifyBookmarkUpdated)
        );
    }

    @Override
    public void addBookmark() {
        // Toggles the bookmark for the current page. The lookup and recordProgress both run on the
        // io scheduler, and onBookmarkAdded reports the result on the main scheduler.
        disposables.add(Single
                .create(this::emitBookmark)
                .map(this::recordProgress)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        this::onBookmarkAdded,
                        AppLogger::logError
                )
        );
    }

    /**
     * These Singles are cold: nothing is read until they are subscribed, and each subscription
     * reads again.
     */
    public final Single<BookEntity> loadBook() {
        return Single
                .create(this::loadBookFromStorage);
    }

    public final Single<List<TitledLink>> loadChapterList() {
        return Single
                .create(this::loadChapters);
    }

    public final Single<List<ChapterGroup>> loadVolumeList() {
        return Single
                .create(this::loadVolumes);
    }

    private void loadBookFromStorage(SingleEmitter<BookEntity> emitter) {
        try {
            dataSource.getBookInfo();
            BookEntity bookInfo = bookDataStore
                    .getBook(bookId);

            // The disposal checks keep a cancelled subscription from receiving a result.
            if (!emitter.isDisposed()) {
                if (bookInfo != null) {
                    emitter.onSuccess(bookInfo);
                } else {
                    // A missing book record is reported as a LoadException carrying the
                    // book-deleted message; onLoadError also sends it to CrashReporter.
                    emitter.onError(new LoadException(AppContextHolder
                            .getContext()
                            .getString(R.string.error_book_delete)));
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void loadChapters(SingleEmitter<List<TitledLink>> emitter) {
        try {
            List<TitledLink> fetched = dataSource.getChapters();
            if (!emitter.isDisposed()) {
                // A null or empty chapter list is reported as a NullPointerException, which
                // onLoadError logs but does not send to CrashReporter.
                if (!ListUtils.isEmpty(fetched)) {
                    emitter.onSuccess(fetched);
                } else {
                    emitter.onError(new NullPointerException());
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void loadVolumes(SingleEmitter<List<ChapterGroup>> emitter) {
        try {
            List<ChapterGroup> fetched = dataSource.getChapterGroups();
            if (!emitter.isDisposed()) {
                // Only null is rejected; an empty group list is accepted.
                if (fetched == null) {
                    emitter.onError(new NullPointerException());
                } else {
                    emitter.onSuccess(fetched);
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public void setTitleText(String title) {
        // Passes the title to every ChapterTitleListener without storing it.
        for (ChapterTitleListener l : titleListeners) {
            l.setTitle(title);
        }
    }

    private void refreshChapters(SingleEmitter<Integer> emitter) {
        try {
            List<TitledLink> fetched = dataSource.fetchChapters();
            // Runs on the io scheduler and replaces chapters from that thread. The change in count
            // can be negative: 120 chapters refreshed to 125 gives 5. If chapters is still null,
            // the NullPointerException is caught and reported as an error.
            int diff = fetched.size() - chapters.size();
            chapters = fetched;
            // The repository also gets the new chapter count.
            BookRepository
                    .getInstance()
                    .updateLastRead(bookId,
                            fetched.size(), true);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(diff);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void onChapterError(Throwable throwable) {
        // Every refresh failure shows the same chapter error toast.
        view.showToast(AppContextHolder.getContext().getString(R.string.error_chap));
    }

    @Override
    public void notifyData(Object object) {
        // Each check is independent, so an object implementing several interfaces joins every
        // matching list. Most types first get the current state, so late joiners see what earlier
        // ones saw. Nothing is de-duplicated: registering twice adds it twice and doubles its
        // callbacks.
        if (object instanceof IntCallback) {
            IntCallback callback = (IntCallback) object;
            // The tintable first receives the stored text color, parsed like in
            // setBackgroundColor.
            callback.onSelected(Color.parseColor(
                    settings.getTextColor())
            );

            colorTintables.add(callback);
        }

        if (object instanceof SettingsListener) {
            settingListeners.add((SettingsListener) object);
        }

        if (object instanceof ThemeAware) {
            int color = ReaderColorUtils.withAlpha(ReaderColorUtils.mix(
                    settings.getBackgroundColor(), 0.08
            ), 245);

            ThemeAware callback = (ThemeAware) object;
            callback.applyBackgroundColor(color);

            colorListeners.add(callback);
        }

        if (object instanceof ChapterFormatter) {
            // Formatters get chapters only when some are loaded; otherwise refreshChapterView
            // gives them later.
            if (!ListUtils.isEmpty(chapters)) {
                ((ChapterFormatter) object).setChapters(chapters);
            }
            chapterFormatters.add((ChapterFormatter) object);
        }

        if (object instanceof BookInfoListener) {
            if (currentBook != null) {
                ((BookInfoListener) object).setBook(currentBook);
            }
            bookInfoListeners.add((BookInfoListener) object);
        }

        if (object instanceof ChapterChangeListener) {
            // The current chapter is replayed only once chapters and an index exist; otherwise
            // savePageIndex reaches this listener later.
            if (!ListUtils.isEmpty(chapters) &&
                    currentChapterIndex != -1) {
                final TitledLink link = chapters
                        .get(currentChapterIndex);

                ((ChapterChangeListener) object).onChapterChanged(
                        currentChapterIndex,
                        chapters.size(),
                        link.getTitle(),
                        link.getLink()
                );
            }
            chapterChangeListeners.add((ChapterChangeListener) object);
        }

        if (object instanceof ReadingPositionListener) {
            if (currentBook != null && currentChapterIndex != -1) {
                ((ReadingPositionListener) object).onPositionChanged(
                        currentChapterIndex,
                        chapterProgress
                );
            }
            positionListeners.add((ReadingPositionListener) object);
        }

        if (object instanceof PageListener) {
            progressListeners.add((PageListener) object);
        }

        if (object instanceof ChapterGroupsListener) {
            if (chapterGroups != null) {
                ((ChapterGroupsListener) object).setChapterGroups(chapterGroups);
            }
            chapterListViews.add((ChapterGroupsListener) object);
        }

        // Brightness is replayed, and the time text is formatted afresh and stored in the same
        // step.
        if (object instanceof TimeAndBrightnessListener) {
            ((TimeAndBrightnessListener) object)
                    .setBrightness(brightnessLevel);
            ((TimeAndBrightnessListener) object)
                    .setTime(currentTimeText = TimeFormat.formatNow(
                            "HH:mm"
                    ));
            timeListeners.add((TimeAndBrightnessListener) object);
        }

        if (object instanceof TextSizeListener) {
            ((TextSizeListener) object)
                    .setPageMode(settings.getScroll());
            textSizeListeners.add((TextSizeListener) object);
        }

        // The replay may pass null when download records have not loaded yet.
        if (object instanceof ChapterListListener) {
            ((ChapterListListener) object).setRecords(downloadRecords);
            chapterListListeners.add((ChapterListListener) object);
        }

        if (object instanceof BookmarkListener) {
            bookmarkListeners.add((BookmarkListener) object);
        }

        // The replay may pass null when bookmarks have not loaded yet, the same value clearNotes
        // sends on failure.
        if (object instanceof PagesCallback) {
            ((PagesCallback) object).onPagesLoaded(bookmarks);
            noteListeners.add((PagesCallback) object);
        }

        if (object instanceof ChapterTitleListener) {
            titleListeners.add((ChapterTitleListener) object);
        }

        if (object instanceof LockListener) {
            lockListeners.add((LockListener) object);
        }

        if (object instanceof BooleanCallback) {
            if (currentBook != null) {
                ((BooleanCallback) object).onResult(currentBook.isHideChapterName());
            }
            sourceListeners.add((BooleanCallback) object);
        }
    }

    /**
     * Mirrors notifyData. List.remove drops only the first equal entry, so an object registered
     * twice stays registered once.
     */
    @Override
    public void onDataRemoved(Object object) {
        if (object instanceof SettingsListener) {
            settingListeners.remove(object);
        }

        if (object instanceof IntCallback) {
            colorTintables.remove(object);
        }

        if (object instanceof ThemeAware) {
            colorListeners.remove(object);
        }
        if (object instanceof ChapterGroupsListener) {
            chapterListViews.remove(object);
        }

        if (object instanceof BookInfoListener) {
            bookInfoListeners.remove(object);
        }

        if (object instanceof ChapterListListener) {
            chapterListListeners.remove(object);
        }

        if (object instanceof ChapterChangeListener) {
            chapterChangeListeners.remove(object);
        }

        if (object instanceof ReadingPositionListener) {
            positionListeners.remove(object);
        }

        if (object instanceof PageListener) {
            progressListeners.remove(object);
        }

        if (object instanceof TimeAndBrightnessListener) {
            timeListeners.remove(object);
        }

        if (object instanceof TextSizeListener) {
            textSizeListeners.remove(object);
        }

        if (object instanceof ChapterFormatter) {
            chapterFormatters.remove(object);
        }

        if (object instanceof BookmarkListener) {
            bookmarkListeners.remove(object);
        }

        if (object instanceof PagesCallback) {
            noteListeners.remove(object);
        }

        if (object instanceof ChapterTitleListener) {
            titleListeners.remove(object);
        }

        if (object instanceof LockListener) {
            lockListeners.remove(object);
        }

        if (object instanceof BooleanCallback) {
            sourceListeners.remove(object);
        }
    }

    /**
     * Records pass through applyOverallProgress only once chapters are known. Before that they are
     * returned unchanged.
     */
    public final List<ReadRecord> filterChapters(List<ReadRecord> records) {
        // Percentages are divided by chapters.size(), which is why an empty or null list skips the
        // mapping.
        if (chapters != null && !chapters.isEmpty()) {
            return ListUtils.map(records, this::applyOverallProgress);
        }
        return records;
    }

    private void emitDownloadRecords(SingleEmitter<List<ReadRecord>> emitter) {
        // Runs on the io scheduler and reads downloadRecords from there.
        emitter.onSuccess(filterChapters(downloadRecords));
    }

    private void emitHasNoted(SingleEmitter<Boolean> emitter) {
        // An id above 0 counts as bookmarked; -1, meaning no match, gives false.
        emitter.onSuccess(getLastReadTime() > 0);
    }

    public final long getLastReadTime() {
        // Returns -1 until setProgress has supplied a page count.
        if (totalCount == 0) {
            return -1L;
        }
        if (downloadRecords != null) {
            // Only the first record of the current chapter is considered
            for (ReadRecord r : downloadRecords) {
                if (r.getChapterIndex() == currentChapterIndex) {
                    // The record must fall on the current page. For page 2 of 10 that window is
                    // [0.2, 0.3), so a record at 0.25 matches and its id is returned.
                    if (r.getPosition() >= (float) downloadedCount / totalCount &&
                            r.getPosition() < (float) (downloadedCount + 1) / totalCount) {
                        return r.getId();
                    }
                    break;
                }
            }
        }
        return -1L;
    }

    private void applyBook(BookBundle bundle) {
        // Success handler of the zip in resume. The book info is applied before
        // refreshChapterView, because it may move currentChapterIndex to the saved chapter, which
        // is then clamped and shown.
        currentBook = bundle.getBook();
        chapters = bundle.getChapters();
        chapterGroups = bundle.getChapterGroups();
        applyBookInfo();
        refreshChapterView();
        notifyChapterListViews();
    }

    public final void applyBookInfo() {
        // The saved position is used only when it lies ahead of the index in memory: -1 with a
        // saved 7 opens chapter 7 at its saved progress, while an index already at 9 stays.
        if (currentChapterIndex < currentBook.getLastIndex()) {
            currentChapterIndex = currentBook.getLastIndex();
            chapterProgress = currentBook.getLastPosition();
        }
        // The stored total replaces readingDuration; time counted since onResume is still added by
        // the next pause, using sessionStartTime.
        readingDuration = currentBook.getTotalReadingTime();

        for (BookInfoListener l : bookInfoListeners) {
            l.setBook(currentBook);
        }

        if (view != null) {
            view.openBook(currentBook);
            view.setFavorite(currentBook.isHideChapterName());
            // The view gets the book, its hide-chapter-name flag and the stored text color only
            // while a view is attached.
            view.setAccentColor(Color.parseColor(settings.getTextColor()));
        }

        for (BooleanCallback l : sourceListeners) {
            l.onResult(currentBook.isHideChapterName());
        }
    }

    public final void notifyChapterListViews() {
        // Sends the current groups to every ChapterGroupsListener, including a null value.
        for (ChapterGroupsListener l : chapterListViews) {
            l.setChapterGroups(chapterGroups);
        }
    }

    private void clearNotes(Throwable throwable) {
        // Failure handler of the bookmark load; listeners receive null, not an empty list.
        for (PagesCallback l : noteListeners) {
            l.onPagesLoaded(null);
        }
    }

    private void clearVolumeLists(Throwable throwable) {
        // Failure handler of the download-record load; listeners receive null records.
        for (ChapterListListener l : chapterListListeners) {
            l.setRecords(null);
        }
    }

    private void emitBookmark(SingleEmitter<Long> emitter) {
        // Runs on the io scheduler; its result feeds recordProgress.
        emitter.onSuccess(getLastReadTime());
    }

    /**
     * eligible is true when getLastReadTime found a record on the current page.
     */
    private void notifyBookmarkUpdated(Boolean eligible) {
        // Has bookmark of this chapter
        for (BookmarkListener l : bookmarkListeners) {
            l.setBookmarked(eligible);
        }
    }

    private void onBookmarkAdded(Boolean result) {
        // True means a record was just saved, so a toast confirms it; false means the page's
        // record was removed and only the listeners are told.
        if (result) {
            view.showToast(AppContextHolder
                    .getContext()
                    .getString(R.string.add_bookmark_success));
        }
        for (BookmarkListener l : bookmarkListeners) {
            l.setBookmarked(result);
        }
    }

    private void setChapterNotes(List<Bookmark> records) {
        // Kept so PagesCallbacks that register later get the same list.
        bookmarks = records;
        for (PagesCallback callback : noteListeners) {
            callback.onPagesLoaded(records);
        }
    }

    private void setChapterList(List<ReadRecord> records) {
        // Kept so ChapterListListeners that register later, and getLastReadTime, use the same
        // records.
        downloadRecords = records;
        for (ChapterListListener callback : chapterListListeners) {
            callback.setRecords(records);
        }
    }

    public final void loadBookData() {
        // Same three-way load as in resume but with errors ignored; onUpdateResult calls it after
        // new chapters are found.
        disposables.add(Single
                .zip(
                        loadBook(),
                        loadChapterList(),
                        loadVolumeList(),
                        BookBundle::new)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        this::applyBookBundle,
                        throwable -> {
                        }
                )
        );
    }

    /**
     * Applied in the same order as applyBook, for the same reason.
     */
    private void applyBookBundle(BookBundle bundle) {
        currentBook = bundle.getBook();
        chapters = bundle.getChapters();
        chapterGroups = bundle.getChapterGroups();
        applyBookInfo();
        refreshChapterView();
        notifyChapterListViews();
    }

    private void onUpdateError(Throwable throwable) {
        // Failure handler of checkUpdate.
        view.showNoBooks();
    }

    private void onUpdateResult(Integer changed) {
        // Only a positive difference reloads the book data and shows the count in its toast; 0 or
        // a negative count, such as -2, shows the no-new-chapters toast.
        if (changed > 0) {
            view.showToast(AppContextHolder
                    .getContext()
                    .getString(R.string.new_chap_update_noti, changed));
            loadBookData();
        } else {
            view.showToast(AppContextHolder
                    .getContext()
                    .getString(R.string.no_new_chap));
        }
    }

    @Override
    public void reloadBook() {
        if (checkingUpdate) {
            view.showToast(AppContextHolder
                    .getContext()
                    .getString(R.string.checking));
            return;
        }

        view.showToast(AppContextHolder
                .getContext()
                .getString(R.string.being_check_update_chap));

        // Set before the stream starts; doFinally clears it after success, error or disposal.
        checkingUpdate = true;

        disposables.add(Single
                .create(this::refreshChapters)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .doFinally(this::clearChecking)
                .subscribe(
                        this::onUpdateResult,
                        this::onChapterError
                )
        );
    }

    @Override
    public void setScrollProgress(float brightness) {
        // The stored value is the float truncated to int (127.8 becomes 127), while the view gets
        // the float unchanged.
        settings.setBrightness((int) brightness);
        view.setBrightness(brightness);
    }

    private void clearChecking() {
        checkingUpdate = false;
    }

    private void onUpdateDone() {
        // Completion handler of downloadBook.
        view.finishActivity();
    }

    private void handleDownloadFailure(Throwable throwable) {
        // Only the two download error types change the view; other errors are dropped.
        if (throwable instanceof DownloadLimitException) {
            view.showEmptyState();
        } else if (throwable instanceof DownloadExistException) {
            view.showRetry();
        }
    }

    private void checkDownloadAllowed(SingleEmitter<String> emitter) {
        // The download lookup is keyed by a hash of the book path. With no record, the user's
        // download allowance decides. An existing record with status 1 or 3 (3 is what
        // saveBookState writes) blocks a repeat; any other status lets the book name through.
        String hash = HashUtils.hash(
                currentBook.getPath());

        DownloadItem item = bookDataStore
                .getSource(hash);

        if (item == null) {
            // Check limit download
            if (!UserSession
                    .getInstance()
                    .canDownload()) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DownloadLimitException());
                }
                return;
            }
        } else {
            if (item.getStatus() == 1 ||
                    item.getStatus() == 3) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DownloadExistException());
                }
                return;
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(currentBook.getName());
        }
    }

    private void showDownloadMessage(String message) {
        view.showNotice(message);
    }

    private void saveBookState(boolean hideFlag, CompletableEmitter callback) {
        // This lookup uses bookId. A new item also counts against the user's download total via
        // incrementDownloaded, while an existing one is reused.
        DownloadItem item = bookDataStore
                .getSource(bookId);
        if (item == null) {
            item = new DownloadItem();
            UserSession
                    .getInstance()
                    .incrementDownloaded();
        }
        item.setStatus(3);
        item.setTime(System.currentTimeMillis());
        item.setHideFlag(hideFlag);
        item.setName(currentBook.getName());
        item.setBookId(bookId);
        item.setCover(currentBook.getCover());
        item.setChapterCount(currentBook.getChapterCount());

        bookDataStore
                .updateSource(item);

        // The item is stored first; when hasSources() returns true the call ends with
        // DownloadPendingException, which handleDownloadPending shows as loading, and otherwise it
        // completes.
        if (bookDataStore
                .hasSources()) {
            if (!callback.isDisposed()) {
                callback.onError(new DownloadPendingException());
            }
        } else {
            if (!callback.isDisposed()) {
                callback.onComplete();
            }
        }
    }

    private void handleDownloadPending(Throwable throwable) {
        // Only the pending case shows a loading state; other errors pass silently.
        if (throwable instanceof DownloadPendingException) {
            view.showLoading();
        }
    }

    /**
     * Completion handler of the multiPage branch of addNameRule.
     */
    private void lockAllViews() {
        for (LockListener l : lockListeners) {
            l.setLocked(true);
        }
    }

    /**
     * Completion handler of addTrashRule.
     */
    private void lockAllListeners() {
        for (LockListener l : lockListeners) {
            l.setLocked(true);
        }
    }

    private void hideLoading() {
        // Completion handler of checkUpdate; it only clears the view's selection.
        view.clearSelection();
    }

    /**
     * Completion handler of the single-page branch of addNameRule.
     */
    private void lockAllBlocks() {
        for (LockListener l : lockListeners) {
            l.setLocked(true);
        }
    }

    private void onLoadError(Throwable throwable) {
        // Every load error is logged and the refresh indicator always stops. Only errors that are
        // not NullPointerExceptions, such as the LoadException for a missing book, also go to
        // CrashReporter.
        AppLogger.logError(throwable);
        if (!(throwable instanceof NullPointerException)) {
            CrashReporter.report(throwable);
        }
        view.hideRefreshing();
    }

    /**
     * The end of a page was reached: the reading progress is saved.
     */
    @Override
    public void onPageCompleted() {
        // Uses the page counts from the last setProgress call to recompute chapterProgress before
        // writing.
        updateReadProgress();
    }

    /**
     * Pages are laid out again with the current settings.
     */
    @Override
    public void reloadContent() {
        // Sends the general onLayoutChanged to every SettingsListener; setPageMargin relies on it.
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void setTextIndent(int indent) {
        // Stores any value unchanged, unlike toggleIndent, which only switches between 0 and 6.
        settings.setIndent(indent);
        for (SettingsListener l : settingListeners) {
            l.onIndentChanged(indent);
        }
    }

    /**
     * The same margin on all four sides.
     */
    @Override
    public void setPageMargin(int margin) {
        // All four margins are stored before one reloadContent, so listeners re-lay out once
        // instead of once per side.
        settings.setMarginTop(margin);
        settings.setMarginBottom(margin);
        settings.setMarginLeft(margin);
        settings.setMarginRight(margin);
        reloadContent();
    }

    /**
     * 0 aligns the text to the left, any other value justifies it.
     */
    @Override
    public void setTextAlign(int align) {
        // Writes the same justify flag that toggleJustify flips.
        boolean justify = align != 0;
        settings.setJustify(justify);
        for (SettingsListener l : settingListeners) {
            l.onLayoutChanged();
        }
    }

    @Override
    public void setReadSpeed(int speed) {
        // The speed is kept only in the ReadClock singleton; no listener is told here.
        ReadClock.getInstance().setAutoScrollSpeed(speed);
    }
}
