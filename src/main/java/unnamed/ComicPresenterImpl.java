/*
 * Presents one comic book in a reader view: the book record, its chapter list and its chapter
 * groups are read in parallel on the io scheduler, zipped into a BookBundle, and applied on the
 * main thread. The reading position lives in currentIndex and progress. Navigation, page and
 * slider events change it, it is pushed to the typed listener lists, and it is written back
 * through BookManager. attachView must run before loadBook, checkUpdate, download or
 * setReadStatus, because it creates the disposable container those calls add to. A reminder
 * countdown and a reading-time tally run between resumeTimer and pauseTimer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;

import com.cyvivia.app.R;
import com.cyvivia.app.exceptions.DownloadExistException;
import com.cyvivia.app.exceptions.DownloadLimitException;
import com.cyvivia.app.exceptions.DownloadPendingException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ComicPresenterImpl implements ComicPresenter {

    public final BookSource source;
    public final BookManager database;
    public final ReaderSettings settings;
    public final String bookId;

    /**
     * One object may implement several of these interfaces; addListener tests each interface on
     * its own, so the same object can sit in several lists and receive every matching callback.
     */
    public final List<EventHandler> chapterListeners = new ArrayList<>();
    public final List<ChapterChangeListener> pageListeners = new ArrayList<>();
    public final List<ProgressListener> progressListeners = new ArrayList<>();
    public final List<ItemsCallback> updateListeners = new ArrayList<>();
    public final List<ReaderCallback> settingsListeners = new ArrayList<>();
    public final List<ReaderStateListener> sectionListeners = new ArrayList<>();
    public final List<ThemeAware> brightnessListeners = new ArrayList<>();
    public final List<PageListener> toolbarListeners = new ArrayList<>();

    /**
     * Set by attachView and cleared by destroy; the async callbacks below call it on the main
     * thread.
     */
    public ComicReaderView view;
    /**
     * Null until attachView replaces it; destroy disposes it, and after that only a new attachView
     * makes it usable again.
     */
    public CompositeDisposable disposables;

    public List<TitledLink> chapters;
    public List<ChapterGroup> sections;
    public BookEntity book;

    /**
     * A value of -1 means no position is known yet; applyBookState and onRestoreState only fill it
     * in while it still holds -1.
     */
    public int currentIndex = -1;
    /**
     * Fraction read within the current chapter; updatePage sets it as current/total.
     * applyBookState treats 0 as unset and replaces it with the stored position.
     */
    public float progress = 0;

    /**
     * Last page counts reported by updatePage; saveProgress turns them back into progress when
     * totalPages is positive.
     */
    public int totalPages;
    public int currentPage;

    /**
     * Minutes left on the reminder countdown, as emitted by the timer streams.
     */
    public long lastUpdateTime;
    /**
     * Reminder setting seen at the previous resumeTimer; starts at 0, so the first resume with a
     * positive setting starts a full countdown.
     */
    public long lastTimestamp;

    /**
     * Milliseconds of reading so far: loaded from the book, then grown by the
     * SystemClock.elapsedRealtime difference from sessionStartTime.
     */
    public long readingTime;
    public long sessionStartTime;

    /**
     * Set by checkUpdate and cleared in doFinally, so only one update check runs at a time.
     */
    public boolean isChecking = false;
    public Disposable timerSubscription;

    public ComicPresenterImpl(BookSource source, String bookId) {
        this.source = source;
        this.bookId = bookId;
        // The source is initialized here, before any of the fetch methods below use it.
        if (source != null) source.initialize();

        settings = ReaderSettings.getInstance();
        database = BookManager.getInstance();
    }

    private void resetChecking() {
        isChecking = false;
    }

    /**
     * Runs on the subscribing io thread. A missing record becomes a NullPointerException, which
     * onLoadError logs but does not send to CrashReporter.
     */
    private void fetchBook(SingleEmitter<BookEntity> emitter) {
        BookEntity bookData = database.getBook(bookId);
        if (!emitter.isDisposed()) {
            if (bookData != null) emitter.onSuccess(bookData);
            else emitter.onError(new NullPointerException());
        }
    }

    /**
     * An empty list fails the same way as a null list, so the presenter never applies an empty
     * chapter list and later indexing by currentIndex has at least one entry.
     */
    private void fetchChapters(SingleEmitter<List<TitledLink>> emitter) {
        List<TitledLink> links = source.getChapters();
        if (!emitter.isDisposed()) {
            if (!ListUtils.isEmpty(links)) emitter.onSuccess(links);
            else emitter.onError(new NullPointerException());
        }
    }

    /**
     * An empty group list is accepted; only null fails the zip.
     */
    private void fetchSections(SingleEmitter<List<ChapterGroup>> emitter) {
        List<ChapterGroup> groups = source.getChapterGroups();
        if (!emitter.isDisposed()) {
            if (groups != null) emitter.onSuccess(groups);
            else emitter.onError(new NullPointerException());
        }
    }

    /**
     * The record is keyed by bookId and marked with status 3, a value checkDownloadAllowed treats
     * as already existing. A new record also increments the user's download count. The emitter
     * then errors with DownloadPendingException when hasSources is true, and onSaveError maps that
     * to onDownloadAdded; otherwise it completes and onSaveDone reports onDownloadStarted.
     */
    private void saveReadStatus(boolean update, CompletableEmitter emitter) {
        DownloadItem sourceItem = database.getSource(bookId);
        if (sourceItem == null) {
            sourceItem = new DownloadItem();
            UserSession.getInstance().incrementDownloaded();
        }
        sourceItem.setStatus(3);
        sourceItem.setTime(System.currentTimeMillis());
        sourceItem.setUpdate(update);
        sourceItem.setName(book.getName());
        sourceItem.setBookId(bookId);
        sourceItem.setCover(book.getCover());
        sourceItem.setChapterCount(book.getChapterCount());
        database.updateSource(sourceItem);

        if (database.hasSources()) {
            if (!emitter.isDisposed()) emitter.onError(new DownloadPendingException());
        } else {
            if (!emitter.isDisposed()) emitter.onComplete();
        }
    }

    private void onSaveDone() {
        view.onDownloadStarted();
    }

    private void onSaveError(Throwable t) {
        if (t instanceof DownloadPendingException) {
            view.onDownloadAdded();
        }
    }

    /**
     * applyBookState has to run first: it fills currentIndex from the book, and refreshView then
     * clamps that index and uses it.
     */
    private void applyLoadedData(BookBundle data) {
        book = data.getBook();
        chapters = data.getChapters();
        sections = data.getChapterGroups();

        applyBookState();
        refreshView();
        notifySections();
    }

    /**
     * Any error from the three zipped sources ends here, and the view shows the error.
     */
    private void onLoadError(Throwable t) {
        if (!(t instanceof NullPointerException)) CrashReporter.report(t);
        ErrorLogger.log(t);
        view.onBookError(t);
    }

    private void updateLastTime(Long remaining) {
        lastUpdateTime = remaining;
    }

    /**
     * Completion handler of startTimer's countdown: it shows the reminder and rearms
     * lastUpdateTime with the full setting.
     */
    private void syncTimer() {
        view.showMessage(AppContextHolder.getContext().getString(R.string.comic_remind_read, ReaderSettings.getInstance().getRemindRead()));
        lastUpdateTime = ReaderSettings.getInstance().getRemindRead();
    }

    /**
     * The record is looked up by the hash of the book path. With no record, the user's download
     * allowance decides (DownloadLimitException when it is used up). A record with status 1 or 3
     * fails with DownloadExistException. Any other status succeeds without checking the allowance,
     * and the book name goes to the download dialog.
     */
    private void checkDownloadAllowed(SingleEmitter<String> emitter) {
        String fileName = HashUtils.hash(book.getPath());
        DownloadItem item = database.getSource(fileName);
        if (item == null) {
            if (!UserSession.getInstance().canDownload()) {
                if (!emitter.isDisposed()) emitter.onError(new DownloadLimitException());
                return;
            }
        } else if (item.getStatus() == 1 || item.getStatus() == 3) {
            if (!emitter.isDisposed()) emitter.onError(new DownloadExistException());
            return;
        }
        if (!emitter.isDisposed()) emitter.onSuccess(book.getName());
    }

    private void updateTimerTime(Long remaining) {
        lastUpdateTime = remaining;
    }

    private void showMessage(String msg) {
        view.showDownloadDialog(msg);
    }

    /**
     * Completion handler of resumeTimer's countdown; it leaves 0 behind. With the setting at 30,
     * the next resumeTimer sees an unchanged setting, takes min(0, 30) = 0, and starts no new
     * countdown.
     */
    private void resetTimer() {
        view.showMessage(AppContextHolder.getContext().getString(R.string.comic_remind_read, ReaderSettings.getInstance().getRemindRead()));
        lastUpdateTime = 0;
    }

    private void handleDownloadError(Throwable t) {
        if (t instanceof DownloadLimitException) {
            view.showDownloadLimit();
        } else if (t instanceof DownloadExistException) {
            view.onDownloadExists();
        }
    }

    /**
     * Same steps as applyLoadedData, so a reload re-applies the stored position only when
     * currentIndex is still -1.
     */
    private void applyReloadedData(BookBundle data) {
        book = data.getBook();
        chapters = data.getChapters();
        sections = data.getChapterGroups();

        applyBookState();
        refreshView();
        notifySections();
    }

    /**
     * A positive count reloads the book so the chapter list and groups pick up the new chapters;
     * zero or a negative count gives the no-new-chapters message.
     */
    private void showUpdateResult(Integer num) {
        if (num > 0) {
            view.showMessage(AppContextHolder.getContext().getString(R.string.new_chap_update_noti, num));
            reloadBook();
        } else {
            view.showMessage(AppContextHolder.getContext().getString(R.string.no_new_chap));
        }
    }

    private void showUpdateError(Throwable t) {
        view.showMessage(AppContextHolder.getContext().getString(R.string.error_chap));
    }

    /**
     * Runs on io. The difference is taken against the old list before the main-thread assignment
     * replaces it, so main-thread readers never see the list swapped mid-use. For example, 40 old
     * and 43 fetched gives 3, and the last-read record is updated with 43.
     */
    private void fetchUpdateCount(SingleEmitter<Integer> emitter) {
        try {
            List<TitledLink> links = source.fetchChapters();
            int diff = links.size() - chapters.size();
            AppSchedulers.mainThread().scheduleDirect(() -> chapters = links);
            if (diff > 0) {
                BookManager.getInstance().updateLastRead(bookId, links.size(), true);
            }
            if (!emitter.isDisposed()) emitter.onSuccess(diff);
        } catch (Exception e) {
            if (!emitter.isDisposed()) emitter.onError(e);
        }
    }

    @Override
    public void loadBook() {
        // zip emits only once all three sources succeed; the first error cancels the rest and goes
        // to onLoadError.
        disposables.add(Single.zip(
                bookSource(),
                chapterSource(),
                sectionSource(),
                BookBundle::new)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::applyLoadedData, this::onLoadError));
    }

    /**
     * Same load as loadBook, but errors are dropped, so a failed reload keeps the current book and
     * chapters.
     */
    public final void reloadBook() {
        disposables.add(Single.zip(
                bookSource(),
                chapterSource(),
                sectionSource(),
                BookBundle::new)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::applyReloadedData, t -> {
                }));
    }

    @Override
    public void attachView(ComicReaderView view) {
        this.view = view;
        // A fresh container is needed after destroy, because a disposed CompositeDisposable
        // disposes anything added to it at once.
        disposables = new CompositeDisposable();
    }

    /**
     * The stored position is taken only when nothing is positioned yet, but readingTime is
     * overwritten by the stored total on every load or reload.
     */
    public final void applyBookState() {
        if (currentIndex == -1) currentIndex = book.getLastIndex();
        if (progress == 0) progress = book.getLastPosition();
        readingTime = book.getTotalReadingTime();
        for (EventHandler listener : chapterListeners) {
            listener.handle(book);
        }
        view.onBookLoaded(book);
    }

    /**
     * Each matching interface gets the current state replayed before it is stored, so a late
     * listener starts in sync: book, chapters, position, scroll setting, groups and theme.
     * ChapterChangeListener and PageListener get nothing until the next event.
     */
    @Override
    public void addListener(Object listener) {
        if (listener instanceof EventHandler) {
            if (book != null) ((EventHandler) listener).handle(book);
            chapterListeners.add((EventHandler) listener);
        }
        if (listener instanceof ItemsCallback) {
            if (chapters != null) ((ItemsCallback) listener).onItemsLoaded(chapters);
            updateListeners.add((ItemsCallback) listener);
        }
        if (listener instanceof ChapterChangeListener) {
            pageListeners.add((ChapterChangeListener) listener);
        }
        if (listener instanceof ProgressListener) {
            // The position is replayed only once a book is loaded and an index is set.
            if (book != null && currentIndex != -1)
                ((ProgressListener) listener).onProgressChanged(currentIndex, progress);
            progressListeners.add((ProgressListener) listener);
        }
        if (listener instanceof ReaderCallback) {
            ReaderCallback entry = (ReaderCallback) listener;
            entry.onScrollSettingChanged(settings.getScrollType(), settings.isDirection());
            settingsListeners.add(entry);
        }
        if (listener instanceof ReaderStateListener) {
            if (sections != null) ((ReaderStateListener) listener).showChapters(sections);
            sectionListeners.add((ReaderStateListener) listener);
        }
        if (listener instanceof ThemeAware) {
            // In dark theme the text colour is black and the background white, the reverse of
            // light theme; the text colour gets alpha 180, the same as in setNightMode.
            boolean isDark = settings.isDarkTheme();
            int textColor = isDark ? Color.BLACK : Color.WHITE;
            int backColor = isDark ? Color.WHITE : Color.BLACK;
            ThemeAware entry = (ThemeAware) listener;
            entry.applyTheme(ReaderColorUtils.withAlpha(textColor, 180), backColor);
            brightnessListeners.add(entry);
        }
        if (listener instanceof PageListener) {
            toolbarListeners.add((PageListener) listener);
        }
    }

    /**
     * Each list is checked on its own, the same way as in addListener, so one call removes the
     * object from all lists it joined.
     */
    @Override
    public void removeListener(Object listener) {
        if (listener instanceof EventHandler) chapterListeners.remove(listener);
        if (listener instanceof ItemsCallback) updateListeners.remove(listener);
        if (listener instanceof ChapterChangeListener) pageListeners.remove(listener);
        if (listener instanceof ProgressListener) progressListeners.remove(listener);
        if (listener instanceof ReaderCallback) settingsListeners.remove(listener);
        if (listener instanceof ReaderStateListener) sectionListeners.remove(listener);
        if (listener instanceof ThemeAware) brightnessListeners.remove(listener);
        if (listener instanceof PageListener) toolbarListeners.remove(listener);
    }

    /**
     * Clamps the index into the chapter list: for example 12 with 10 chapters becomes 9, and -1
     * becomes 0. selectIndex then notifies chapter listeners and saves progress, and
     * updateProgress notifies progress listeners.
     */
    public final void refreshView() {
        int type = settings.getScrollType();

        if (currentIndex >= chapters.size()) {
            currentIndex = chapters.size() - 1;
        } else if (currentIndex < 0) {
            currentIndex = 0;
        }
        view.setupChapters(type, settings.isDirection(), chapters, currentIndex);
        selectIndex(currentIndex);
        updateProgress(currentIndex, progress);

        for (ItemsCallback entry : updateListeners) {
            entry.onItemsLoaded(chapters);
        }
    }

    /**
     * Ignored until a book is loaded, so early slider or navigation events do not move the
     * position.
     */
    @Override
    public void updateProgress(int chapterIndex, float percentage) {
        if (book == null) return;
        currentIndex = chapterIndex;
        progress = percentage;

        for (ProgressListener entry : progressListeners) {
            entry.onProgressChanged(chapterIndex, percentage);
        }
    }

    /**
     * When page counts are known, progress is recomputed from them first. The overall percent adds
     * the chapter fraction to the index: index 4, progress 0.5 and 10 chapters give 4.5 / 10 =
     * 0.45. currentIndex must be a valid index for the title lookup.
     */
    public final void saveProgress() {
        if (chapters != null && totalPages > 0) progress = (float) currentPage / totalPages;

        if (chapters == null) return;

        float percent = (currentIndex + progress) / chapters.size();
        disposables.add(database.updateReadProgress(bookId,
                currentIndex,
                chapters.get(currentIndex).getTitle(), progress, percent)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe());
    }

    /**
     * Single.create defers the work, so each subscription, such as each loadBook or reloadBook,
     * reads the database again.
     */
    public final Single<BookEntity> bookSource() {
        return Single.create(this::fetchBook);
    }

    public final Single<List<TitledLink>> chapterSource() {
        return Single.create(this::fetchChapters);
    }

    public final Single<List<ChapterGroup>> sectionSource() {
        return Single.create(this::fetchSections);
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onCreate(Bundle state) {
        
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Taken only while nothing is positioned yet, as applyBookState does with the stored one.
        if (savedState != null && currentIndex == -1) {
            currentIndex = savedState.getInt("comic.index", -1);
            progress = savedState.getFloat("comic.progress", 0f);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Read back under the same keys by onRestoreState.
        outState.putInt("comic.index", currentIndex);
        outState.putFloat("comic.progress", progress);
    }

    /**
     * Jumps to a chapter from the page slider and starts it at its beginning, as nextPage does.
     */
    @Override
    public void seekTo(int chapterIndex) {
        view.showChapter(chapterIndex);
        updateProgress(chapterIndex, 0);
    }

    @Override
    public void onProgressChanged(float value) {
        updateProgress(currentIndex, value);
    }

    /**
     * The end page after the last chapter has one action: check the source for new chapters.
     */
    @Override
    public void onPageAction() {
        checkUpdate();
    }

    /**
     * The menu shows the reading position, so the position and reading time are stored then too.
     */
    @Override
    public void onMenuShown() {
        saveReadingProgress();
    }

    /**
     * Dismissing the loading dialog cancels the work it waited for.
     */
    @Override
    public void onLoadingDismissed() {
        // clear, unlike dispose, cancels the pending work but leaves the container open for later
        // calls.
        disposables.clear();
    }

    @Override
    public void nextPage() {
        // Starts the next chapter at its beginning; the view switches first, then listeners get
        // progress 0.
        int nextPage = currentIndex + 1;
        view.showChapter(nextPage);
        updateProgress(nextPage, 0);
    }

    @Override
    public void prevPage() {
        int prevPage = currentIndex - 1;
        view.showChapter(prevPage);
        updateProgress(prevPage, 0);
    }

    @Override
    public void startTimer() {

        // A setting of 0 or less starts no countdown and leaves any running one in place.
        long time = ReaderSettings.getInstance().getRemindRead();

        lastUpdateTime = time;

        if (lastUpdateTime > 0) {

            // The interval fires at once and then each minute; take(time + 1) with finalTime - n
            // emits time + 1 down to 1. With 30 it emits 31..1, the last at minute 30, and then
            // syncTimer runs.
            final long finalTime = time + 1;

            if (timerSubscription != null && !timerSubscription.isDisposed())
                timerSubscription.dispose();

            // Emits the remaining reminder minutes, counting down once per minute
            timerSubscription = Observable.interval(0, 1, TimeUnit.MINUTES).take(finalTime)
                    .map(aLong -> finalTime - aLong).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread())
                    .subscribe(this::updateLastTime, ErrorLogger::log, this::syncTimer);
        }
    }

    @Override
    public void resumeTimer() {

        // Marks the start of this reading session for the time added up in pauseTimer and
        // saveReadingProgress.
        sessionStartTime = SystemClock.elapsedRealtime();

        // Restart the countdown if the reminder setting changed, otherwise keep the remaining time
        if (lastTimestamp != ReaderSettings.getInstance().getRemindRead()) {
            lastTimestamp = ReaderSettings.getInstance().getRemindRead();
            lastUpdateTime = lastTimestamp;
        } else {
            // With an unchanged setting the countdown continues: paused at 12 with the setting at
            // 30 gives 12 and a 12-minute countdown. Lowering the setting to 10 takes the other
            // branch and restarts at 10.
            lastUpdateTime = Math.min(lastUpdateTime, ReaderSettings.getInstance().getRemindRead());
        }

        if (lastUpdateTime > 0) {

            // The same one-extra-emission counting as in startTimer, but completion calls
            // resetTimer, which leaves 0 instead of rearming.
            final long finalTime = lastUpdateTime + 1;

            if (timerSubscription != null && !timerSubscription.isDisposed())
                timerSubscription.dispose();

            timerSubscription = Observable.interval(0, 1, TimeUnit.MINUTES).take(finalTime)
                    .map(aLong -> finalTime - aLong).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread())
                    .subscribe(this::updateTimerTime, ErrorLogger::log, this::resetTimer);
        }
    }

    @Override
    public void pauseTimer() {
        // The base is reset after adding, so a following saveReadingProgress does not count the
        // same interval again.
        readingTime += SystemClock.elapsedRealtime() - sessionStartTime;
        sessionStartTime = SystemClock.elapsedRealtime();

        // This subscription is not in disposables, so only this method and the restarts in
        // startTimer and resumeTimer stop it.
        if (timerSubscription != null && !timerSubscription.isDisposed())
            timerSubscription.dispose();
    }

    @Override
    public void checkUpdate() {
        // doFinally clears the flag on success, error or disposal, so a cancelled check does not
        // block later ones.
        if (isChecking) {
            view.showMessage(AppContextHolder.getContext().getString(R.string.checking));
            return;
        }
        view.showMessage(AppContextHolder.getContext().getString(R.string.being_check_update_chap));
        isChecking = true;
        disposables.add(Single.create(this::fetchUpdateCount)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .doFinally(this::resetChecking)
                .subscribe(this::showUpdateResult, this::showUpdateError));
    }

    @SuppressLint("all")
    @Override
    public void saveReadingProgress() {
        // Nothing is saved before a book is loaded or while no position is set.
        if (book == null) {
            return;
        }

        if (currentIndex == -1) {
            return;
        }

        // Adds the time since the last resume or save and restarts the base, as pauseTimer does.
        readingTime += SystemClock.elapsedRealtime() - sessionStartTime;
        long now = sessionStartTime = SystemClock.elapsedRealtime();

        book.setTimestamp(now);
        // The same formula as saveProgress: index 2, progress 0.25 and 5 chapters give 2.25 / 5 =
        // 0.45.
        book.setPercent((currentIndex + progress) / chapters.size());
        book.setTotalReadingTime(readingTime);
        book.setLastIndex(currentIndex);
        book.setLastPosition(progress);
        // The title is looked up only for an index inside the list; otherwise the previous last
        // chapter stays.
        if (currentIndex < chapters.size()) {
            book.setLastChapter(chapters.get(currentIndex).getTitle());
        }
        book.setNew(false);

        // This write and the reading-time write are not added to disposables, so destroy does not
        // cancel them, and their errors are swallowed.
        BookManager.getInstance().updateBookProgress(
                book.getBookId(),
                book.getLastIndex(),
                book.getLastPosition(),
                book.getPercent(),
                book.getLastChapter()
        ).subscribeOn(AppSchedulers.io())
                .subscribe(() -> {
                }, t -> {
                });

        // A zero total is not written.
        if (readingTime > 0) {
            BookManager.getInstance().updateLastReadTime(book.getBookId(), readingTime)
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(() -> {
                    }, t -> {
                    });
        }
    }

    @Override
    public void download() {

        // The check runs on io and the result comes back on the main thread: the book name opens
        // the download dialog, and the limit or exists errors become their own view messages.
        disposables.add(Single.create(this::checkDownloadAllowed)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showMessage, this::handleDownloadError));
    }

    /**
     * Replays the current groups to every section listener; it runs after each load or reload.
     */
    public final void notifySections() {
        for (ReaderStateListener listener : sectionListeners) {
            listener.showChapters(sections);
        }
    }

    @Override
    public void setBrightness(float value) {
        // The setting is stored as an int, so 45.7 becomes 45, while the view receives the float
        // unchanged.
        settings.setBrightness((int) value);
        view.onBrightnessChanged(value);
    }

    @Override
    public void updatePage(int current, int total) {
        this.currentPage = current;
        this.totalPages = total;
        // A total of 0 keeps the old progress and notifies no one. Progress is assigned directly,
        // not through updateProgress, so progress listeners are not told. For example, page 3 of
        // 12 gives 0.25.
        if (total > 0) {
            this.progress = (float) current / total;
            for (PageListener listener : toolbarListeners) {
                listener.onPageChanged(current, total);
            }
        }
    }

    @Override
    public void setScrollType(int value) {
        // An unchanged value returns early. Otherwise the index is clamped as in refreshView and
        // the view is rebuilt at the current chapter, without saving progress.
        if (settings.getScrollType() == value) return;
        settings.setScrollType(value);
        if (currentIndex >= chapters.size()) {
            currentIndex = chapters.size() - 1;
        } else if (currentIndex < 0) {
            currentIndex = 0;
        }
        view.setupChapters(value, settings.isDirection(), chapters, currentIndex);
        for (ReaderCallback entry : settingsListeners) {
            entry.onScrollSettingChanged(value, settings.isDirection());
        }
    }

    @Override
    public void setDirection(boolean value) {
        // The same pattern as setScrollType, applied to the reading direction.
        if (settings.isDirection() == value) return;
        settings.setDirection(value);
        if (currentIndex >= chapters.size()) {
            currentIndex = chapters.size() - 1;
        } else if (currentIndex < 0) {
            currentIndex = 0;
        }
        view.setupChapters(settings.getScrollType(), value, chapters, currentIndex);
        for (ReaderCallback entry : settingsListeners) {
            entry.onScrollSettingChanged(settings.getScrollType(), value);
        }
    }

    @Override
    public void setReadStatus(boolean value) {
        // saveReadStatus does the database work on io; completion and the pending error both come
        // back on the main thread.
        disposables.add(Completable.create(source -> saveReadStatus(value, source))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onSaveDone, this::onSaveError));
    }

    @Override
    public void setNightMode(boolean value) {
        // Listeners get the text colour with alpha 180, while the view gets the plain colours.
        if (value == settings.isDarkTheme()) return;
        settings.setDarkTheme(value);
        int textColor = value ? Color.BLACK : Color.WHITE;
        int backColor = value ? Color.WHITE : Color.BLACK;
        for (ThemeAware listener : brightnessListeners) {
            listener.applyTheme(ReaderColorUtils.withAlpha(textColor, 180), backColor);
        }
        view.onThemeChanged(textColor, backColor);
    }

    @Override
    public void selectIndex(int chapterIndex) {
        // Indexes at or past the end are ignored. Every accepted selection notifies chapter
        // listeners with title and link and then saves progress through saveProgress.
        if (book == null || chapterIndex >= chapters.size()) return;
        currentIndex = chapterIndex;
        TitledLink entry = chapters.get(chapterIndex);
        for (ChapterChangeListener listener : pageListeners) {
            listener.onChapterChanged(chapterIndex, chapters.size(), entry.getTitle(), entry.getLink());
        }
        saveProgress();
    }

    @Override
    public void selectChapter(String url) {
        // The first chapter whose link equals url is shown from its start; no match does nothing.
        // url must be non-null, because equals is called on it.
        for (int i = 0; i < chapters.size(); i++) {
            String link = chapters.get(i).getLink();
            if (url.equals(link)) {
                view.showChapter(i);
                updateProgress(i, 0);
                break;
            }

        }
    }

    @Override
    public void destroy() {
        view = null;
        // dispose cancels the loads, checks and downloads still running; the reminder timer and
        // the fire-and-forget writes in saveReadingProgress are not part of this container.
        if (disposables != null) disposables.dispose();
        chapterListeners.clear();
        updateListeners.clear();
        pageListeners.clear();
        progressListeners.clear();
        settingsListeners.clear();
        sectionListeners.clear();
        brightnessListeners.clear();
        toolbarListeners.clear();
        // Closes the source that the constructor initialized.
        if (source != null) source.close();
    }
}
