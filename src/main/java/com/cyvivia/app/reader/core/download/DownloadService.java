/*
 * Runs a background service that downloads queued books one at a time. Creating the service starts
 * a loop: findNextChapter picks the next queued item on an io thread, and startTask builds a
 * NovelDownloader with settings from AppConfig. It then loads a cover and only after that starts
 * the task and its notification. When the task's listener reports back, the loop calls
 * startDownload again, and it ends with stopSelf once no queued item is left or a step fails. The
 * static running flag is true between onCreate and onDestroy, and every Rx pipeline is kept in
 * disposables so onDestroy can cancel it.
 */
package com.cyvivia.app.reader.core.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.cyvivia.app.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppConfig;
import unnamed.AppSchedulers;
import unnamed.BookRepository;
import unnamed.DisplayUtils;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.AppLogger;
import unnamed.NovelDownloader;

public class DownloadService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether a service instance
     * is alive.
     */
    public static boolean running;

    public CompositeDisposable disposables;
    public DownloadNotifier downloadNotifier;
    /**
     * The download in progress, or null between items and after a cancel or destroy.
     */
    public NovelDownloader downloadTask;
    public BookRepository bookRepository;

    /**
     * Asks the service to cancel one book's download; a null bookId cancels whatever book the
     * current task holds.
     */
    public static void startCancel(Context context, String bookId) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("action.cancel.download");
        intent.putExtra("book.id", bookId);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * onStartCommand has no case for this action, so its only effect is onCreate starting the
     * queue when the service is not already running.
     */
    public static void startCheck(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("action.check.download");
        ContextCompat.startForegroundService(context, intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "action.cancel.download":
                    String bookId = intent.getStringExtra("book.id");
                    cancelDownload(bookId);
                    break;
            }
        }
        // Not sticky: the system does not recreate the service after its process is killed.
        return START_NOT_STICKY;
    }

    /**
     * Stops the current task, removes its notification, resets the book to status 6 with progress
     * 0, then starts the next queued item.
     */
    public final void cancelDownload(String bookId) {
        if (downloadTask != null) {
            if (bookId == null && downloadTask.getTaskInfo() != null) {
                bookId = downloadTask.getTaskInfo().getBookId();
            }
            // The listener is cleared before stop so no callback from the stopped task reaches
            // this service's listener, which would call startDownload.
            downloadTask.setListener(null);
            downloadTask.stop();
            if (bookId != null) {
                NotificationManagerCompat.from(this).cancel(bookId.hashCode());
            }
            downloadTask = null;
        }

        if (bookId != null) {
            String bid = bookId;
            // The status write runs on the io scheduler, and startDownload runs on the main thread
            // only after it completes, so the cancelled book, now status 6, is not picked again.
            disposables.add(Completable.fromAction(() -> updateBookStatus(bid))
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::startDownload, AppLogger::logError)
            );
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        disposables = new CompositeDisposable();
        downloadNotifier = new DownloadNotifier(this);
        bookRepository = BookRepository.getInstance();
        running = true;
        // The queue begins on creation; later start commands do not restart it.
        startDownload();
    }

    @Override
    public void onDestroy() {
        if (downloadTask != null) {
            downloadTask.stop();
        }
        downloadTask = null;
        stopForeground(true);
        disposables.dispose();
        // Cleared only after the task is stopped and pending pipelines are disposed.
        running = false;
        downloadNotifier = null;
        super.onDestroy();
    }

    public final void startDownload() {
        // Drops the previous task; the next one is created in startTask once findNextChapter emits
        // an item on the main thread.
        downloadTask = null;
        disposables.add(
                Observable.<DownloadItem>create(this::findNextChapter)
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::startTask, this::stopOnError)
        );
    }

    // Takes the first queued item with status 1, then 5, then 3, and marks it as status 1
    private void findNextChapter(ObservableEmitter<DownloadItem> emitter) {
        DownloadItem book = bookRepository.getSourceByStatus(1);

        if (book == null) book = bookRepository.getSourceByStatus(5);
        if (book == null) book = bookRepository.getSourceByStatus(3);

        // The chosen item is marked status 1 before it is emitted. For example, with no status 1
        // item but one each of status 5 and 3, the status 5 item is taken. The emitter never
        // completes; with nothing left it errors instead.
        if (book != null) {
            bookRepository.updateSourceProgress(book.getBookId(), book.getProgress(), 1);
            if (!emitter.isDisposed()) emitter.onNext(book);
        } else if (!emitter.isDisposed()) {
            emitter.onError(new RuntimeException());
        }
    }

    /**
     * An empty queue arrives here as the RuntimeException from findNextChapter, and the service
     * stops without logging it.
     */
    private void stopOnError(Throwable throwable) {
        stopSelf();
    }

    public final void startTask(DownloadItem book) {
        if (downloadNotifier == null) {
            downloadNotifier = new DownloadNotifier(this);
        }
        try {
            // If a downloader cannot be built for this item, the service stops rather than trying
            // the next one.
            downloadTask = new NovelDownloader(book);
        } catch (Exception e) {
            stopSelf();
            return;
        }

        AppConfig appConfig = AppConfig.getInstance();
        // Each stored setting is an index into a resource array; an out-of-range index falls back
        // to the entry at the given default index.
        downloadTask.setPreloadLimit(getIntArrayValue(R.array.pref_thread_value, appConfig.getNumConnect(), 1));
        downloadTask.setDelayMillis(getIntArrayValue(R.array.pref_delay_value, appConfig.getDelayConnect(), 1));
        downloadTask.setMaxRetries(getIntArrayValue(R.array.pref_reconnect_value, appConfig.getReconnect(), 0));
        downloadTask.setCacheImages(true);

        // Both onPageLoaded and onFinished show a final notification, drop the notifier so the
        // next startTask creates a fresh one, and move on to the next queued item.
        downloadTask.setListener(new NovelDownloader.ProgressListener() {
            @Override
            public void onProgress(int count, int total) {
                if (downloadNotifier != null) {
                    downloadNotifier.updateProgress(count, total);
                }
            }

            @Override
            public void onPageLoaded(int page) {
                if (downloadNotifier != null) {
                    downloadNotifier.showChapterError(page);
                    downloadNotifier = null;
                }
                startDownload();
            }


            @Override
            public void onFinished() {
                if (downloadNotifier != null) {
                    downloadNotifier.showError();
                    downloadNotifier = null;
                }
                startDownload();
            }
        });

        // The task starts only once the cover is ready, in onCoverLoaded, so the notification can
        // show the image.
        disposables.add(
                Observable.<Bitmap>create(e -> loadCover(book, e))
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> onCoverLoaded(book, b), this::onLoadError)
        );
    }

    private void loadCover(DownloadItem book, ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = null;

        try {
            // get() blocks until Glide finishes, which is why this runs on the io scheduler; the
            // image is center-cropped to 100dp square. Any failure is ignored and leaves bitmap
            // null.
            bitmap = Glide.with(this)
                    .asBitmap()
                    .load(book.getCoverUrl())
                    .placeholder(R.mipmap.ic_launcher_foreground)
                    .centerCrop()
                    .override(DisplayUtils.dpToPx(100.0F),
                            DisplayUtils.dpToPx(100.0F))
                    .submit().get();
        } catch (Exception e) {
            // IGNORE
        }

        // A failed or empty load falls back to decoding the launcher foreground icon.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground);
        }

        if (!emitter.isDisposed()) emitter.onNext(bitmap);
    }

    private void onCoverLoaded(DownloadItem book, Bitmap bitmap) {
        // downloadTask is null here if cancelDownload or onDestroy cleared it while the cover
        // loaded; the service then stops.
        if (downloadTask != null) {
            downloadNotifier.start(book.getBookId(), book.getTitle(), bitmap, book.getCoverUrl());
            downloadTask.start();
        } else {
            stopSelf();
        }
    }

    private void onLoadError(Throwable throwable) {
        AppLogger.logError(throwable);
        stopSelf();
    }

    /**
     * Status 6 with progress 0 marks a cancelled book; findNextChapter only selects statuses 1, 5
     * and 3.
     */
    private void updateBookStatus(String bid) {
        bookRepository.updateSourceProgress(bid, 0, 6);
    }

    /**
     * Example: values {1, 2, 4} with index 5 and defaultIndex 1 returns 2, while index 2 returns
     * 4. defaultIndex must be a valid index of the array.
     */
    public final int getIntArrayValue(@ArrayRes int resId, int index, int defaultIndex) {
        int[] values = getResources().getIntArray(resId);
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return values[defaultIndex];
    }
}
