/*
 * Drives the notifications for a book download run by a foreground service. The constructor
 * creates the low-importance channel on Android O and later, then puts the service in the
 * foreground with a generic notification. start records the book and posts an indeterminate
 * notification keyed by bookId.hashCode(). updateProgress rebuilds a cached builder on an io
 * scheduler and posts the result on the main thread under that id. showError and showChapterError
 * replace it with a dismissible error and set stopped, so showNotification skips later progress
 * posts. bookId must be set by start before any of these, since each hashes it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.ui.MainActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DownloadNotifier {
    public Context context;
    /**
     * Within this class, only createDefaultChannel uses this manager; the other calls get one from
     * App.getInstance().
     */
    public NotificationManagerCompat notificationManager;

    public String bookId;
    public String bookTitle;
    public Bitmap coverImage;
    public String coverUrl;
    /**
     * Set by the two error methods; while it is true, showNotification posts nothing.
     */
    public boolean stopped = false;

    public DownloadNotifier(Service service) {
        this.context = service;
        notificationManager = NotificationManagerCompat.from(service);

        // The channel has to exist before startForeground posts to it on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }

        // Default large icon until start supplies a cover; buildNotification also falls back to
        // this resource.
        coverImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground);

        // base notification
        NotificationCompat.Builder baseBuilder = new NotificationCompat.Builder(service, "Download Service");
        baseBuilder.setContentText(context.getString(R.string.in_download));
        baseBuilder.setSmallIcon(R.drawable.ic_app_notification);
        baseBuilder.setColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
        // Posted through startForeground under the fixed id 10001; book notifications use
        // bookId.hashCode() instead.
        Notification noti = baseBuilder.build();

        // Start base notification
        service.startForeground(10001, noti);
    }

    /**
     * Targets DownloadService with the cancel action. Request code 0 with FLAG_UPDATE_CURRENT
     * gives every call the same PendingIntent, updated in place. It backs the Cancel button on the
     * progress notification.
     */
    public final PendingIntent createCancelIntent() {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("action.cancel.download");
        // From O onward, the service has to be started through getForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Low importance keeps the ongoing foreground notification quiet. The channel id and name are
     * the same string, and the constructor's builder refers to the channel by that id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public final void createDefaultChannel() {
        // create channel
        NotificationChannel channel = new NotificationChannel("Download Service", "Download Service", NotificationManager.IMPORTANCE_LOW);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Registers a channel at high importance through the application's manager. The error paths
     * call it before every post; creating an existing channel id again does not duplicate it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public final void createChannel(String channelId) {
        // create channel
        NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManagerCompat.from(App.getInstance())
                .createNotificationChannel(channel);
    }

    /**
     * Marks the download stopped, then posts a dismissible error under bookId.hashCode(),
     * replacing the progress notification that has the same id. Tapping it opens MainActivity with
     * the book id in the extra "book.id".
     */
    public void showError() {
        stopped = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("Download Book");
        }

        Intent resultIntent = new Intent(App.getInstance(), MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("book.id", bookId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Download Book");
        builder.setContentTitle(bookTitle);
        builder.setContentText(context.getString(R.string.error_download));
        builder.setLargeIcon(coverImage);
        builder.setSmallIcon(R.drawable.ic_app_notification);
        builder.setColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_HIGH);
        // Zero max and progress with indeterminate false shows no progress bar.
        builder.setProgress(0, 0, false);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // Request code bookId.hashCode() keeps one PendingIntent per book, so each book's tap
        // carries its own book.id under FLAG_UPDATE_CURRENT.
        builder.setContentIntent(PendingIntent.getActivity(context, bookId.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();

        NotificationManagerCompat.from(App.getInstance())
                .notify(bookId.hashCode(), notification);
    }

    /**
     * Works like showError, but the text formats currentChap into the chapter-error string and no
     * post time is set.
     */
    public void showChapterError(int currentChap) {
        stopped = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("Download Book");
        }

        Intent resultIntent = new Intent(App.getInstance(), MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("book.id", bookId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Download Book");
        builder.setContentTitle(bookTitle);
        builder.setContentText(context.getString(R.string.error_chap_download, currentChap));
        builder.setLargeIcon(coverImage);
        builder.setSmallIcon(R.drawable.ic_app_notification);
        builder.setColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setProgress(0, 0, false);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setContentIntent(PendingIntent.getActivity(context, bookId.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();

        NotificationManagerCompat.from(App.getInstance())
                .notify(bookId.hashCode(), notification);
    }

    /**
     * Reuses one builder per download. The first call after start creates it with title, cover and
     * a Cancel action; later calls only change progress and text. With maxProgress 10 and progress
     * 3, the bar shows 3 of 10 and the text reads 3/10. A maxProgress of 0 or less gives the
     * download-complete text.
     */
    private Single<Notification> buildNotification(int maxProgress, int progress) {
        NotificationCompat.Builder builder = this.builder;

        if (builder == null) {
            builder = new NotificationCompat.Builder(context, "Download Book");
            builder.setContentTitle(bookTitle);
            builder.setContentText(context.getString(R.string.in_preparation));
            builder.setLargeIcon(coverImage);
            builder.setSmallIcon(R.drawable.ic_download_cloud);
            builder.setColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
            builder.setOngoing(true);
            // Keeps repeated progress posts under the same id from alerting again.
            builder.setOnlyAlertOnce(true);
            builder.addAction(R.drawable.ic_notification_cancel, context.getString(R.string.cancel), createCancelIntent());
            builder.setPriority(Notification.PRIORITY_LOW);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);

            this.builder = builder;
        }

        builder.setProgress(maxProgress, progress, false);

        if (maxProgress > 0) {
            builder.setContentText(progress + "/" + maxProgress);
        } else {
            builder.setContentText(context.getString(R.string.download_complete));
        }

        // If building fails, the cover is fetched through Glide as a 100 dp square bitmap,
        // blocking on get(). This runs on the io scheduler that updateProgress subscribes on. A
        // Glide failure leaves coverImage as it was.
        try {
            return Single.just(builder.build());
        } catch (Exception e) {
            try {
                coverImage = Glide.with(AppContextHolder.getContext()).asBitmap()
                    .load(coverUrl)
                    .placeholder(R.mipmap.ic_launcher_foreground)
                    .centerCrop()
                    .submit(DisplayUtils.dpToPx(100.0F), DisplayUtils.dpToPx(100.0F))
                    .get();
            } catch (Exception e2) {
                // fall back to the default cover below
            }

            // Falls back to the launcher resource if coverImage is still null, then rebuilds once.
            // A second failure is thrown out of the deferred supplier and reaches the subscriber
            // as an error.
            if (coverImage == null) {
                coverImage = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.mipmap.ic_launcher_foreground);
            }

            builder.setLargeIcon(coverImage);
            return Single.just(builder.build());
        }

    }

    /**
     * Cached progress builder: start clears it, and buildNotification creates it on first use and
     * then keeps it.
     */
    public NotificationCompat.Builder builder;

    /**
     * Called on the main thread from updateProgress. The stopped check keeps a late progress post
     * from overwriting an error notification that has the same id.
     */
    private void showNotification(Notification noti) {
        if (!stopped) {
            NotificationManagerCompat.from(App.getInstance())
                    .notify(bookId.hashCode(), noti);
        }
    }

    /**
     * defer holds the build back until subscription, so with subscribeOn both the builder work and
     * any cover load run on the io scheduler. An exception thrown while building reaches the
     * subscriber as an error.
     */
    public final Single<Notification> buildNotificationAsync(final int maxProgress, final int progress) {
        return Single.defer(() -> buildNotification(maxProgress, progress));
    }

    /**
     * Must run before updateProgress or the error methods, which hash bookId; a null bookId throws
     * here at hashCode.
     */
    public void start(String bookId, String bookTitle, Bitmap coverImage, String coverUrl) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.coverImage = coverImage;
        this.coverUrl = coverUrl;
        // Clearing the builder makes the next progress build pick up this book's title and cover.
        builder = null;

        // base notification
        NotificationCompat.Builder baseBuilder = new NotificationCompat.Builder(context, "Download Service");
        baseBuilder.setContentTitle(bookTitle);
        baseBuilder.setContentText(context.getString(R.string.in_preparation));
        baseBuilder.setLargeIcon(this.coverImage);
        baseBuilder.setSmallIcon(R.drawable.ic_download_cloud);
        baseBuilder.setColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
        baseBuilder.setOnlyAlertOnce(true);
        baseBuilder.setOngoing(true);
        // Indeterminate bar until the first updateProgress supplies real counts.
        baseBuilder.setProgress(100, 0, true);
        baseBuilder.setPriority(Notification.PRIORITY_LOW);
        baseBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        Notification noti = baseBuilder.build();

        // Posted under bookId.hashCode(), the id that later progress and error posts reuse, so
        // they replace this one.
        NotificationManagerCompat.from(App.getInstance())
                .notify(bookId.hashCode(), noti);
    }

    /**
     * Builds off the main thread and posts on the main thread. Errors go to AppLogger, and the
     * subscription is not kept.
     */
    @SuppressLint({})
    public void updateProgress(int max, int proc) {
        buildNotificationAsync(max, proc)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNotification, AppLogger::error);
    }
}
