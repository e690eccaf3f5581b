/*
 * Downloads every chapter of one stored book for a DownloadItem task. start runs a prepare step on
 * a scheduler built from an eight-thread pool: it loads the book and its extension, fetches and
 * stores the chapter list when none is stored, and sets the task total. resumeDownload then starts
 * a batch of page tasks, and each finished page, success or error, draws the next position, so the
 * batch size stays the number of tasks in flight. Page results are queued in two lists under
 * stateLock and written at most every three seconds. When positions run out and nothing is in
 * flight, failed rounds are retried up to maxRetries, then a final save runs and stop releases
 * everything.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.extensions.models.Text;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Novel download orchestrator.
 */
public class NovelDownloader {

    public final DownloadItem taskInfo;
    public final BookManager storage;
    /**
     * Local store for this book's details, chapter and paragraph lists and chapter texts, read
     * through getImage and getChapters and written through saveImages and saveChapters.
     */
    public final NovelStorage chapterCache;
    public final CompositeDisposable disposables;
    /**
     * Prepare, save and page work subscribe on this, while callbacks that schedule more work
     * observe on the main thread.
     */
    public Scheduler ioScheduler;
    private final ExecutorService ioExecutor;
    public ExtensionInfo bookSource;
    public NovelSource extensionApi;
    public BookEntity bookRecord;
    public List<ChapterRecord> chapters;
    public JSONObject scriptConfig;

    public ProgressListener listener;
    /**
     * Extra whole rounds allowed when a round ends with failed pages; compared with retryCount in
     * checkFinished.
     */
    public int maxRetries;
    /**
     * Lower bound for the pause before each network fetch; the source's own delay wins when
     * larger, e.g. 500 and 800 give 800 ms.
     */
    public int delayMillis;
    public boolean cacheImages = false;
    /**
     * Upper bound on page tasks started per round; a positive source thread limit below it takes
     * its place.
     */
    public int preloadLimit;
    /**
     * Next chapter index to hand out; it keeps rising past the chapter count, so every late call
     * to scheduleNext reaches checkFinished.
     */
    public int nextPosition;
    public int retryCount = 0;
    /**
     * Pages whose fetch or task failed in the current round; reset to zero at each round start.
     */
    public int failCount;
    /**
     * Starts at the resume index and rises by one for each page task that completes, including
     * pages whose fetch failed but whose emitter still completed.
     */
    public int completedCount;

    // Number of page tasks in flight
    public int pendingTasks = 0;

    // Throttle saves
    public long lastSaveTime = 0;
    private static final long SAVE_INTERVAL_MS = 3000;

    // Debounce progress notifications
    public long lastProgressTime = 0;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    // Set once stop() has run
    public boolean stopped = false;

    /**
     * Chapter texts waiting for the next throttled write; page tasks add to it from pool threads.
     */
    public final List<ChapterText> pendingContents;
    /**
     * Chapter records whose downloaded flag changed, waiting for the same write.
     */
    public final List<ChapterRecord> updatedChapters;
    /**
     * Guards the two pending lists and saveIfDue; counters and scheduling use the instance monitor
     * instead.
     */
    public final Object stateLock = new Object();

    /**
     * onProgress gets completed and total chapter counts, onPageLoaded the failure count when a
     * run ends, and onFinished marks a run aborted by an error.
     */
    public interface ProgressListener {
        void onFinished();
        void onProgress(int done, int total);
        void onPageLoaded(int errors);
    }

    /**
     * Nothing runs until start; the fixed pool has eight threads, shared by prepare, save and page
     * work.
     */
    public NovelDownloader(DownloadItem taskInfo) {
        this.taskInfo = taskInfo;
        this.disposables = new CompositeDisposable();
        this.storage = BookManager.getInstance();
        // Taken and acquired in one step; paired with release() in stop().
        this.chapterCache = NovelStorage.open(taskInfo.getId());
        this.ioExecutor = Executors.newFixedThreadPool(8);
        this.ioScheduler = AppSchedulers.from(ioExecutor);
        this.updatedChapters = new ArrayList<>();
        this.pendingContents = new ArrayList<>();
    }

    /**
     * Ends the run after a prepare failure; onFinished comes before stop because stop clears the
     * listener.
     */
    private void handleError(Throwable throwable) {
        ErrorLogger.log(throwable);
        CrashReporter.report(throwable);
        if (listener != null) listener.onFinished();
        stop();
    }

    /**
     * Writes the current completed count with state value 1, the same value throttled saves use
     * while downloading.
     */
    private void saveProgress() {
        storage.updateSourceProgress(taskInfo.getId(), completedCount, 1);
    }

    /**
     * Starts the first tasks of a round; later ones come from finishAndNext. E.g. source limit 4
     * and preload 10 give 4 tasks, limit 0 gives 10, and with only 3 chapters the count is cut to
     * 3.
     */
    private void downloadBatch() {
        int target = bookSource.getMaxThreads() > 0 && bookSource.getMaxThreads() < preloadLimit
                     ? bookSource.getMaxThreads() : preloadLimit;
        if (target > chapters.size()) target = chapters.size();
        for (int i = 0; i < target; i++) {
            scheduleNext();
        }
    }

    /**
     * Called if the initial progress save fails; ends the run the way a prepare error does,
     * without logging.
     */
    private void onBatchFailed(Throwable throwable) {
        if (listener != null) listener.onFinished();
        stop();
    }

    /**
     * Runs on a pool thread. Uses the stored text when non-empty, else fetches it after a delay;
     * either way it records whether the chapter now counts as downloaded and queues changes for
     * saveIfDue. A failed fetch still completes the emitter, so only exceptions thrown here reach
     * onPageError.
     */
    private void downloadPage(final int index, final CompletableEmitter callback) {
        try {
            ChapterText content = chapterCache.getImage(index);
            ChapterRecord chapter = chapters.get(index);
            boolean done = chapter.isDownloaded();

            if (content == null || TextUtils.isEmpty(content.getContent())) {
                // An interrupt during the sleep lands in the outer catch and counts as a failure.
                Thread.sleep(Math.max(bookSource.getDelay(), delayMillis));
                Response<Text> response = null;
                try {
                    // Exceptions from the source are swallowed, leaving response null so the page
                    // is counted as failed below.
                    response = extensionApi.getChapterText(chapter.getUrl());
                } catch (Exception ignored) {}

                // Only a successful response with code 0 and non-empty content is accepted;
                // anything else leaves done at the stored flag.
                if (response != null && response.isSuccess()
                        && response.getData() != null
                        && response.getData().getCode() == 0
                        && !TextUtils.isEmpty(response.getData().getContent())) {
                    done = true;
                    content = new ChapterText();
                    content.setIndex(index);
                    content.setContent(response.getData().getContent());
                    // downloadImages rewrites the content before it is queued, so the stored text
                    // holds the rewritten form.
                    if (cacheImages) {
                        downloadImages(content, chapter.getUrl());
                    }
                    // A non-empty content2 replaces the chapter name; it reaches updatedChapters
                    // only when the downloaded flag also changes below.
                    if (!TextUtils.isEmpty(response.getData().getContent2())) {
                        chapter.setName(response.getData().getContent2());
                    }
                    synchronized (stateLock) {
                        pendingContents.add(content);
                    }
                } else {
                    incrementFailed();
                }
            } else {
                // Content is already stored, so the chapter counts as downloaded
                done = true;
                if (cacheImages) {
                    // Stored text is queued again only when downloadImages reports a newly stored
                    // image.
                    boolean needReplace = downloadImages(content, chapter.getUrl());
                    if (needReplace) {
                        synchronized (stateLock) {
                            pendingContents.add(content);
                        }
                    }
                }
            }

            synchronized (stateLock) {
                // Queues the record only on a real change, so a rerun over chapters already marked
                // downloaded adds no writes.
                if (chapter.isDownloaded() != done) {
                    chapter.setDownloaded(done);
                    updatedChapters.add(chapter);
                }
            }

            // Throttled, so most pages only queue data; the last write happens in flushCompletion.
            saveIfDue();

            if (!callback.isDisposed()) {
                callback.onComplete();
            }

        } catch (Exception e) {
            // Counts the failure and signals an error, which still frees the page's slot through
            // onPageError but does not raise completedCount.
            incrementFailed();
            if (!callback.isDisposed()) {
                callback.onError(e);
            }
        }
    }

    private void flushCompletion(final CompletableEmitter callback) {
        // Reset the throttle so the final save always runs
        lastSaveTime = 0;
        saveIfDue();
        // State value 2 with total minus failures, e.g. 100 chapters and 3 failures store 97;
        // skipped after stop.
        if (!stopped) {
            storage.updateSourceProgress(taskInfo.getId(),
                    taskInfo.getTotal() - failCount,
                    2);
        }
        if (!callback.isDisposed()) {
            callback.onComplete();
        }
    }

    /**
     * finishSuccess and finishError act alike: report failCount, then stop.
     */
    private void finishSuccess() {
        if (listener != null) listener.onPageLoaded(failCount);
        stop();
    }

    private void finishError(Throwable err) {
        if (listener != null) listener.onPageLoaded(failCount);
        stop();
    }

    /**
     * Runs on the main thread for each completed page task: counts it, maybe reports progress, and
     * frees its slot for the next position.
     */
    private void onPageDone() {
        incrementCompleted();
        notifyProgress();
        finishAndNext();
    }

    /**
     * An errored page is not counted as completed but still frees its slot, so the round goes on.
     */
    private void onPageError(Throwable err) {
        finishAndNext();
    }

    // ----------------------------------------------------------------
    // Prepare phase
    // ----------------------------------------------------------------

    private void prepareBook(final CompletableEmitter callback) throws JSONException {
        // Runs on a pool thread through Completable.create, so an exception thrown here, such as a
        // JSONException from the scripts config, reaches handleError as an error.
        bookRecord = storage.getBook(taskInfo.getId());
        bookSource = PluginManager.getInstance().getExtension(bookRecord.getPath());
        extensionApi = new JsNovelSource(bookSource);
        scriptConfig = new JSONObject(bookSource.getScripts());

        // No chapters known yet: fetch details and the chapter list and store them; any failure
        // sets status 4 and ends prepare with an error.
        if (bookRecord.getChapterCount() == 0) {
            try {
                Response responseData = extensionApi.getNovelDetail(bookRecord.getPath());
                NovelProperty info = (NovelProperty) responseData.getData();

                BookRecord savedBook = new BookRecord();
                savedBook.setId(taskInfo.getId());
                savedBook.setName(info.getName());
                savedBook.setCover(info.getCover());
                savedBook.setAuthor(info.getAuthor());
                savedBook.setDetail(info.getDetail());
                savedBook.setDescription(info.getDescription());
                savedBook.setUrl(info.getUrl());
                savedBook.setUpdateTime(System.currentTimeMillis());

                chapterCache.saveBook(savedBook);
                loadChapterList();
            } catch (Exception e) {
                taskInfo.setStatus(4);
                storage.updateSource(taskInfo);
                if (!callback.isDisposed()) {
                    callback.onError(e);
                }
                return;
            }
        }

        // Read back from the cache either way, so the count reflects what was stored.
        chapters = chapterCache.getChapters();
        bookRecord.setChapterCount(chapters.size());

        // Still empty: same failure status, with a NullPointerException as the error.
        if (bookRecord.getChapterCount() == 0) {
            taskInfo.setStatus(4);
            storage.updateSource(taskInfo);
            if (!callback.isDisposed()) {
                callback.onError(new NullPointerException());
            }
            return;
        }

        bookRecord.setBookLocation(1);
        storage.updateBook(bookRecord);

        // flushCompletion later subtracts failures from this total.
        taskInfo.setTotal(bookRecord.getChapterCount());
        storage.updateSource(taskInfo);

        if (!callback.isDisposed()) {
            callback.onComplete();
        }
    }

    /**
     * Two-level fetch: getChapterUrls lists paragraph URLs, then getChapters runs for each and the
     * results are joined in order. An unsuccessful response or an empty result throws
     * NullPointerException, which prepareBook catches; the cache lists are replaced only after
     * every fetch succeeded.
     */
    public final void loadChapterList() {
        List<ChapterRecord> chapterRecords = new ArrayList<>();

        Response<List<String>> paragraphs = extensionApi.getChapterUrls(bookRecord.getPath());
        if (paragraphs.isSuccess()) {
            List<String> paragraphList = paragraphs.getData();
            List<Chapter> chapterList = new ArrayList<>();

            for (int i = 0; i < paragraphList.size(); i++) {
                Response<List<Chapter>> response = extensionApi.getChapters(paragraphList.get(i));
                if (response.isSuccess()) {
                    for (Chapter c : response.getData()) {
                        chapterList.add(c);
                    }
                } else {
                    throw new NullPointerException();
                }
            }

            for (int i = 0; i < chapterList.size(); i++) {
                Chapter c = chapterList.get(i);
                ChapterRecord cr = new ChapterRecord();
                // Indexes run across all paragraphs, e.g. paragraphs of 5 and 3 chapters give 0 to
                // 7, matching positions in the chapters list used by downloadPage.
                cr.setIndex(i);
                cr.setName(c.getName());
                cr.setUrl(c.getUrl());
                chapterRecords.add(cr);
            }

            List<ChapterIndex> paragraphRecords = new ArrayList<>();
            for (int i = 0; i < paragraphList.size(); i++) {
                ChapterIndex info = new ChapterIndex();
                info.setIndex(i);
                info.setUrl(paragraphList.get(i));
                paragraphRecords.add(info);
            }

            if (chapterRecords.isEmpty()) {
                throw new NullPointerException();
            } else {
                chapterCache.replaceParagraphs(paragraphRecords);
                chapterCache.replaceChapters(chapterRecords);
            }
        } else {
            throw new NullPointerException();
        }
    }

    // ----------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------

    public void setDelayMillis(int millis) {
        this.delayMillis = millis;
    }

    public void setCacheImages(boolean flag) {
        this.cacheImages = flag;
    }

    public void setPreloadLimit(int preload) {
        this.preloadLimit = preload;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setMaxRetries(int times) {
        this.maxRetries = times;
    }

    /**
     * Runs prepare on the pool, then resumeDownload on success or handleError on failure.
     */
    public void start() {
        failCount = 0;
        completedCount = 0;
        startPrepare();
    }

    // ----------------------------------------------------------------
    // Internal flow
    // ----------------------------------------------------------------

    public final void startPrepare(){
        Completable task = createPrepareTask();
        disposables.add(
            task.subscribeOn(ioScheduler)
                .subscribe(this::resumeDownload, this::handleError));
    }

    public final Completable createPrepareTask() {
        return Completable.create(this::prepareBook);
    }

    /**
     * Starts a round, both after prepare and for each retry. On resume it starts from the book's
     * last index, else from zero; chapters with stored text in range are reread, not fetched. The
     * progress save runs on the pool before downloadBatch runs on the main thread.
     */
    public final void resumeDownload() {
        failCount = 0;
        completedCount = 0;
        nextPosition = 0;

        if (taskInfo.isResume()) {
            completedCount = bookRecord.getLastIndex();
        } else {
            completedCount = 0;
        }

        nextPosition = completedCount;
        notifyProgress();

        disposables.add(
            Completable.fromAction(this::saveProgress)
                  .subscribeOn(ioScheduler)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::downloadBatch, this::onBatchFailed));
    }

    /** Detaches the listener and releases resources. */
    public void stop() {
        // Clearing the listener first means callbacks already queued on the main thread report
        // nothing; stopped makes saveIfDue return early and skips the final status write.
        listener = null;
        stopped = true;
        disposables.dispose();
        chapterCache.release();
        ioExecutor.shutdown();
    }

    // ----------------------------------------------------------------
    // DB persistent writes (throttled)
    // ----------------------------------------------------------------

    public final void saveIfDue() {
        // Example: after a save at 10000 ms, a call at 12000 ms returns at once and its queued
        // items wait; one at 13000 ms writes them all.
        synchronized (stateLock) {
            long now = System.currentTimeMillis();
            if (now - lastSaveTime < SAVE_INTERVAL_MS) return;

            if (stopped) return;
            storage.updateSourceProgress(taskInfo.getId(), completedCount, 1);
            if (!pendingContents.isEmpty()) {
                chapterCache.saveImages(pendingContents);
            }
            if (!updatedChapters.isEmpty()) {
                chapterCache.saveChapters(updatedChapters);
            }

            // Both lists are cleared together after the writes, so nothing queued is written
            // twice.
            pendingContents.clear();
            updatedChapters.clear();
            lastSaveTime = System.currentTimeMillis();
        }
    }

    // ----------------------------------------------------------------
    // Progress notification (debounced)
    // ----------------------------------------------------------------

    public final synchronized void notifyProgress() {
        // Calls within one second of the last delivered one are dropped, not deferred.
        long now = System.currentTimeMillis();
        if (now - lastProgressTime < PROGRESS_INTERVAL_MS) return;
        lastProgressTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onProgress(completedCount, chapters.size());
        }
    }

    /**
     * Each subscription runs downloadPage once for the position, on the thread it is subscribed
     * on.
     */
    public final Completable createPageTask(final int position) {
        return Completable.create(callback -> downloadPage(position, callback));
    }

    public final synchronized void decrementPending() {
        pendingTasks--;
    }

    /**
     * Shares the instance monitor with scheduleNext, so pendingTasks drops before the next
     * position is checked and the last finishing page sees zero.
     */
    public final synchronized void finishAndNext() {
        decrementPending();
        scheduleNext();
    }

    /**
     * Reached only from scheduleNext once positions run out. With 10 chapters and pages 7, 8, 9 in
     * flight, they finish in turn and draw positions 10, 11, 12; only the third sees pendingTasks
     * at zero and acts.
     */
    public final void checkFinished() {
        // Retry the failed pages while retries remain and nothing is in flight
        if (failCount > 0 && retryCount < maxRetries && pendingTasks == 0) {
            retryCount++;
            // The retry restarts from the resume index, so stored chapters are reread and only
            // missing ones are fetched again.
            resumeDownload();
            return;
        }

        // Ends the run when nothing failed or retries are spent: the final save runs on the pool,
        // then the outcome callback on the main thread.
        if ((failCount == 0 || retryCount >= maxRetries) && pendingTasks == 0) {
            disposables.add(
                Completable.create(this::flushCompletion)
                      .subscribeOn(ioScheduler)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(this::finishSuccess, this::finishError));
        }
    }

    /**
     * Stores each referenced image under the book's Images directory, named by the MD5 hex of its
     * key, and returns true only if a newly downloaded file is recognised as an image. Content is
     * first read as a JSON array of links or link objects; if anything in that branch throws, it
     * is parsed as HTML and img src values are used.
     */
    public final boolean downloadImages(ChapterText chapterContent, String url) {
        String content = chapterContent.getContent();
        boolean hasReplaceImages = false;
        String referralUrl = url;
        try {
            JSONArray images = new JSONArray(content);
            // An empty array returns before the content is rewritten.
            if (images.length() == 0)
                return false;
            String imageDir = "/books/" + bookRecord.getBookId() + "/Images";
            File dirFile = PathResolver.getFileInRoot(imageDir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            for (int i = 0; i < images.length(); i++) {
                Object image = images.get(i);
                String key = null;
                String value = null;
                if (image instanceof JSONObject) {
                    JSONObject objectJson = (JSONObject) image;
                    // With a script, the link is the file key and the script's result is the URL
                    // fetched, so the file name does not depend on what the script returns.
                    if (objectJson.has("script")) {
                        key = objectJson.getString("link");
                        value = resolveScript(key, objectJson.getString("script"));
                    } else {
                        value = objectJson.getString("link");
                    }
                    // The referer applies to this entry and every later one, since referralUrl is
                    // not reset per entry.
                    if (objectJson.has("referer")) {
                        referralUrl = objectJson.getString("referer");
                    }
                } else {
                    value = image.toString();
                }
                if (TextUtils.isEmpty(key)) {
                    key = value;
                }
                File imageFile = new File(dirFile, CryptoUtils.md5Hex(key));
                // Existing files are not fetched again and do not set the flag; a download that
                // fails type detection is deleted.
                if (!imageFile.exists()) {
                    boolean b = PathResolver.downloadUrlToFile(value, referralUrl, imageFile);
                    if (b) {
                        if (ImageTypeDetector.detectType(imageFile) != null) {
                            hasReplaceImages = true;
                        } else if (imageFile.exists()) {
                            imageFile.delete();
                        }
                    }
                }

                // Each entry becomes its final URL string, so objects turn into plain links in the
                // saved content.
                images.put(i, value);
            }
            chapterContent.setContent(images.toString());
        } catch (Exception exception) {
            // Not a JSON list of images: treat the content as HTML
            Document document = Jsoup.parse(chapterContent.getContent());
            // Only the body's inner HTML is written back, and only when it holds at least one img.
            Element body = document.body();
            ArrayList<Element> images = body.select("img");
            if (images.size() == 0)
                return false;
            String imageDir = "/books/" + bookRecord.getBookId() + "/Images";
            File dirFile = PathResolver.getFileInRoot(imageDir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            for (Element element : images) {
                // The raw src serves as both file key and download URL.
                String key = element.attr("src");
                File imageFile = new File(dirFile, CryptoUtils.md5Hex(key));
                if (!imageFile.exists()) {
                    boolean b = PathResolver.downloadUrlToFile(key, referralUrl, imageFile);
                    if (b) {
                        if (ImageTypeDetector.detectType(imageFile) != null) {
                            hasReplaceImages = true;
                        } else if (imageFile.exists()) {
                            imageFile.delete();
                        }
                    }
                }
            }
            chapterContent.setContent(body.html());
        }
        return hasReplaceImages;
    }

    public final synchronized void scheduleNext() {
        final int position = nextIndex();
        if (position >= chapters.size()) {
            checkFinished();
            return;
        }

        // Raised before subscribing, so checkFinished never sees zero while this page is still
        // running.
        pendingTasks++;

        final Completable task = createPageTask(position);

        disposables.add(
            task.subscribeOn(ioScheduler)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onPageDone, this::onPageError));
    }

    /**
     * Post-increment: returns the current position and advances it, even past the end.
     */
    public final int nextIndex() {
        return nextPosition++;
    }

    public DownloadItem getTaskInfo() {
        return taskInfo;
    }

    /**
     * Returns the URL unchanged when no script name is given or the source language is not
     * JavaScript in any case; otherwise runs the named script's execute function on it. A name
     * missing from scriptConfig throws JSONException, sending downloadImages to its HTML branch.
     */
    public final String resolveScript(String url, String code) throws JSONException {
        if (TextUtils.isEmpty(code)) return url;
        String usedEngine = bookSource.getLanguage();
        if (usedEngine.equalsIgnoreCase("javascript")) {
            String script = scriptConfig.getString(code);
            Object result = ScriptRunner.invoke(script, "execute", url);
            return result.toString();
        }
        return url;
    }

    /**
     * Mark a page as failed (thread-safe).
     */
    public final synchronized void incrementFailed() {
        failCount++;
    }

    /**
     * Shares the instance monitor with incrementFailed and scheduleNext.
     */
    public final synchronized void incrementCompleted() {
        completedCount++;
    }
}
