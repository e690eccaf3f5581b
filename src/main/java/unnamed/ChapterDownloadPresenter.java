/*
 * Drives a book's download screen: each entry point runs a blocking step on the IO scheduler,
 * delivers the result on the main thread and registers the subscription with addDisposable.
 * loadChapterInfo must deliver chapterInfo before checkDownload, which on success chains into
 * saveDownloadRecord to write a download record. loadChapters fills bookInfo and the pending list
 * used for progress, by updateTitle and setTitle and for startExport's translated title.
 * startExport picks an exporter by type and streams per-chapter results to the view.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.cyvivia.app.exceptions.DownloadExistException;
import com.cyvivia.app.exceptions.DownloadLimitException;
import com.cyvivia.app.exceptions.DownloadPendingException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

/**
 * Presenter for downloading and exporting the book given by bookId. It holds a NovelStorage
 * reference from attachView until detachView.
 */
public class ChapterDownloadPresenter extends BasePresenter<DownloadView> implements ChapterDownloadContract {
    public String bookId;
    /**
     * Set only by onChapterInfo once loadChapterInfo emits; saveRecord and verifyDownloadAllowed
     * read its path, so they depend on that emission having arrived.
     */
    public BookEntity chapterInfo;
    public NovelStorage downloadManager;
    public BookRepository appDatabase;
    /**
     * pendingChapters, bookInfo and totalCount are written by loadPendingChapters on the IO
     * scheduler and read on the main thread afterwards.
     */
    public List<ChapterRecord> pendingChapters;
    public BookRecord bookInfo;
    public int totalCount;

    public ChapterDownloadPresenter(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void attachView(DownloadView view) {
        super.attachView(view);
        // Acquired here and released in detachView, so each attach needs exactly one matching
        // detachView.
        downloadManager = NovelStorage.getInstance(bookId);
        downloadManager.acquire();
        appDatabase = BookRepository.getInstance();
    }

    public final void saveDownloadRecord() {
        addDisposable(Completable.create(this::saveRecord)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onRecordSaved, this::onRecordError));
    }

    @Override
    public void startExport(int type, boolean isTrans, ChapterSource.Options options) {
        String extension;
        ChapterSource exporter;

        // Types 0 to 3 choose the exporter and extension; any other type throws before anything is
        // subscribed. For types 2 and 3, isDropHeader switches the extension to .zip.
        switch (type) {
            case 0:
                exporter = new EpubExporter(bookId);
                extension = ".epub";
                break;
            case 1:
                exporter = new ComicExporter(bookId);
                extension = ".cbz";
                break;
            case 2:
                exporter = new TxtExporter(bookId);
                extension = options.isDropHeader() ? ".zip" : ".txt";
                break;
            case 3:
                exporter = new ExportBookTask(bookId);
                extension = options.isDropHeader() ? ".zip" : ".html";
                break;
            default:
                throw new RuntimeException();
        }

        // Same title rule as updateTitle: the translated name wins only when auto-translate is on
        // and it is not empty.
        if (isTrans && bookInfo != null) {
            String title = bookInfo.getName();
            if (AppConfig.getInstance().isAutoTranslate() && !TextUtils.isEmpty(bookInfo.getNameTrans())) {
                title = bookInfo.getNameTrans();
            }
            options.setLanguage(title);
        }


        // Characters not allowed in file names are removed from subtitle_author before the
        // extension is added; e.g. subtitle A/B, author X, type 2 without dropHeader gives
        // AB_X.txt.
        String fileName = (options.getSubtitle() + "_" + options.getAuthor())
                .replaceAll("[\\\\/:*?\"<>|]", "") + extension;
        // Environment.DIRECTORY_DOWNLOADS is a directory name, not an absolute path, so output is
        // a relative path, shown to the view only when export completes.
        String output = Environment.DIRECTORY_DOWNLOADS
                + File.separator
                + "vBook"
                + File.separator
                + fileName;

        options.setTitle(fileName);
        exporter.setOptions(options);

        // Each chapter result is reported as it arrives; an error ends the stream, so
        // onExportComplete is not called for a failed export.
        addDisposable(exporter.loadChapters()
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onExportResult, this::onExportError, () -> onExportComplete(output)));
    }

    @Override
    public void loadChapters() {
        addDisposable(Completable.create(this::loadPendingChapters)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::reportProgress, AppLogger::log));
    }

    @Override
    public void checkDownload() {
        // Success continues into saveDownloadRecord through onCheckDone; the limit and
        // already-exists errors end here in the empty handler.
        addDisposable(Single.create(this::verifyDownloadAllowed)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onCheckDone, e -> {
                }));
    }

    @Override
    public void loadChapterInfo() {
        addDisposable(BookRepository.getInstance()
                .observeBook(bookId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onChapterInfo));
    }

    @Override
    public void detachView() {
        super.detachView();
        // downloadManager is set only in attachView, so that must have run before detachView.
        downloadManager.release();
    }


    @Override
    public void updateTitle() {
        // Does nothing until loadPendingChapters has set bookInfo.
        if (bookInfo != null) {
            String title = bookInfo.getName();
            if (AppConfig.getInstance().isAutoTranslate() && !TextUtils.isEmpty(bookInfo.getNameTrans())) {
                title = bookInfo.getNameTrans();
            }
            view.showTitle(title);
        }
    }

    @Override
    public void setTitle(String title) {
        // The new name is stored as the translated name, which updateTitle and startExport use
        // only when auto-translate is on.
        if (bookInfo != null) {
            bookInfo.setNameTrans(title);
        }
    }

    private void saveRecord(CompletableEmitter callback) {
        // Records are keyed by the hash of the book path, the same key verifyDownloadAllowed looks
        // up.
        String hostId = HashUtils.hash(chapterInfo.getPath());

        BookEntity book = appDatabase.getBook(hostId);
        DownloadItem item = appDatabase.getSource(hostId);

        // Only a first-time record increments the session's download count; an existing record is
        // overwritten in place.
        if (item == null) {
            item = new DownloadItem();
            UserSession.getInstance().incrementDownloaded();
        }

        // State 3 is one of the two states verifyDownloadAllowed rejects, so a later check for the
        // same path fails with DownloadExistException.
        item.setState(3);
        item.setTimestamp(System.currentTimeMillis());
        item.setDownloadComplete(false);
        item.setName(book.getName());
        item.setPath(hostId);
        item.setCover(book.getCover());
        item.setChapterCount(book.getChapterCount());

        appDatabase.updateSource(item);

        // The outcome depends on hasSources after saving: true signals DownloadPendingException,
        // false completes. The isDisposed checks drop signals once the subscription is gone.
        if (appDatabase.hasSources()) {
            if (!callback.isDisposed()) {
                callback.onError(new DownloadPendingException());
            }
        } else if (!callback.isDisposed()) callback.onComplete();
    }

    private void verifyDownloadAllowed(SingleEmitter<String> emitter) {
        String hostId = HashUtils.hash(chapterInfo.getPath());
        DownloadItem item = appDatabase.getSource(hostId);
        // No record: allowed only while the session can still download. A record in state 1 or 3:
        // rejected. Any other state: allowed without checking the limit.
        if (item == null) {
            if (!UserSession.getInstance().canDownload()) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DownloadLimitException());
                }
                return;
            }
        } else if (item.getState() == 1 || item.getState() == 3) {
            if (!emitter.isDisposed()) {
                emitter.onError(new DownloadExistException());
            }
            return;
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(chapterInfo.getName());
        }
    }

    private void onCheckDone(String title) {
        saveDownloadRecord();
    }

    private void loadPendingChapters(CompletableEmitter callback) {
        bookInfo = downloadManager.getBook();
        List<ChapterRecord> allChapters = downloadManager.getChapters();
        // Copied into a HashSet so each per-chapter lookup is constant time.
        Set<Integer> downloaded = new HashSet<>(downloadManager.getDownloadedIndexes());

        totalCount = allChapters.size();
        pendingChapters = new ArrayList<>();

        // Every chapter's downloaded flag is reset here; e.g. 10 chapters with indexes 0 to 3
        // downloaded leave 6 pending, and reportProgress shows 4 of 10.
        for (ChapterRecord chapter : allChapters) {
            if (downloaded.contains(chapter.getIndex())) {
                chapter.setDownloaded(true);
            } else {
                chapter.setDownloaded(false);
                pendingChapters.add(chapter);
            }
        }

        if (!callback.isDisposed()) callback.onComplete();
    }

    private void reportProgress() {
        view.updateProgress(totalCount - pendingChapters.size(), totalCount);
    }

    private void onRecordSaved() {
        view.showSaved();
    }

    /**
     * Other errors produce no view call.
     */
    private void onRecordError(Throwable t) {
        if (t instanceof DownloadPendingException) {
            view.showPendingError();
        }
    }

    private void onExportResult(ChapterSource.Chapter2 result) {
        view.showChapterResult(result.getPosition(), result.getTitle());
    }

    private void onExportError(Throwable t) {
        AppLogger.log(t);
        view.showError(t.getMessage());

    }

    private void onExportComplete(String output) {
        view.showExportPath(output);
    }

    private void onChapterInfo(BookEntity bookEntity) {
        chapterInfo = bookEntity;
        view.showChapterInfo(chapterInfo);
    }

}
