/*
 * A started foreground service that checks the user's recent books for new chapters on the io
 * scheduler. startCheck sends the start action, and startChecking runs checkNewChapters once,
 * stopping the service when it ends or fails. For each book the pass updates notification 1009's
 * progress and skips long books that have not been read far enough or were checked within three
 * hours. It then compares the source's fresh chapter list with the stored one. New chapters are
 * saved to the repositories and announced in a per-book notification that opens the book.
 */
package com.cyvivia.app.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookRepository;
import unnamed.BookSource;
import unnamed.BookSourceFactory;
import unnamed.CrashReporter;
import unnamed.AppLogger;
import unnamed.NotificationRepository;
import unnamed.NotificationUtils;
import unnamed.AppSchedulers;
import unnamed.ThemeUtils;
import unnamed.TitledLink;

public class CheckNewChapService extends Service {
  public NotificationManagerCompat notificationHelper;
  public CompositeDisposable disposables;
  public NotificationCompat.Builder notificationBuilder;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    notificationHelper = NotificationManagerCompat.from(this);
    disposables = new CompositeDisposable();
    showForegroundNotification();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onCreate sets both fields, so on a normal stop both checks pass and the progress
    // notification 1009 is removed.
    if (disposables != null) {
      disposables.dispose();
      if (notificationHelper != null) {
        notificationHelper.cancel(1009);
      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String action = intent.getAction();
    if ("action.start.check.update".equals(action)) {
      startChecking();
    } else if ("action.cancel.check.update".equals(action)) {
      stopSelf();
    }
    // A cancel button press lands here and stops the service; START_NOT_STICKY keeps the system
    // from restarting the check after a kill.
    return START_NOT_STICKY;
  }

  public static void startCheck(Context context) {
    Intent intent = new Intent(context, CheckNewChapService.class);
    intent.setAction("action.start.check.update");
    ContextCompat.startForegroundService(context, intent);
  }

  public final void startChecking() {
    // stopSelf is the completion callback, so the service stops as soon as every book is done.
    // With no observeOn, both callbacks run on the io thread.
    disposables.add(
            Completable.fromAction(this::checkNewChapters)
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(
                            this::stopSelf,
                            this::onCheckError
                    )
    );
  }

  public final void checkNewChapters() {
    List<BookEntity> recentBooks = BookRepository.getInstance().getRecentBooks();
    int mode = AppConfig.getInstance().getCheckUpdateBookMode();
    long interval = AppConfig.getInstance().getCheckUpdateBookTime();
    // A configured time of 0 ends the pass before any book is touched.
    if (interval == 0) return;
    for (int i = 0; i < recentBooks.size(); i++) {
      final BookEntity entity = recentBooks.get(i);
      // Counted from 1 and before any skip, so with 10 books the bar goes from 1 of 10 to 10 of
      // 10.
      updateProgress(i + 1, recentBooks.size());
      // long books are only checked once enough of them has been read (2: last chapter, 1: 80%, 0: 50%)
      if (entity.getChapterCount() > 200) {
        // With 300 chapters, mode 2 skips while lastIndex is below 299, mode 1 below 240 and mode
        // 0 below 150. Books of 200 chapters or fewer, and other mode values, are never skipped
        // here.
        if (mode == 2
                && entity.getLastIndex() < entity.getChapterCount() - 1) {
          continue;
        } else if (mode == 1 && (entity.getLastIndex() < entity.getChapterCount() * 0.8)) {
          continue;
        } else if (mode == 0 && (entity.getLastIndex() < entity.getChapterCount() * 0.5)) {
          continue;
        }
      }
      // a book is checked at most once every 3 hours
      if (entity.getLastUpdate() + 10800000L <= System.currentTimeMillis()) {
        BookSource bookSource = null;
        try {
          // Any failure for one book is caught below and only logged, so the loop goes on to the
          // next book.
          bookSource = BookSourceFactory.create(entity.getBookType(), entity.getPath());
          bookSource.initialize();
          // The stored list gives the old count and fetchChapters the current one: 120 stored and
          // 123 fetched means 3 new chapters, the first at index 120.
          int oldLength = bookSource.getChapters().size();
          List<TitledLink> chapters = bookSource.fetchChapters();
          int newLength = chapters.size();
          if (newLength > 0) {
            // Any non-empty fetch stores the new count and flags whether it grew; a shorter list
            // is stored too but raises no notification.
            BookRepository.getInstance().updateLastRead(entity.getBookId(), newLength, oldLength < newLength);
            if (oldLength < newLength) {
              // The record names the first new chapter, which the notification list opens.
              NotificationRepository.getInstance().addNotification(
                      entity.getBookId(), chapters.get(oldLength).getTitle(), entity.getName(),
                      entity.getCover(), oldLength
              );
              // The book id's hash is the notification id, so each book has its own notification
              // and a later update replaces it.
              NotificationUtils.showNotification(
                      getApplicationContext(),
                      entity.getBookId().hashCode(),
                      entity.getName(),
                      getApplicationContext().getString(R.string.new_chap_update_noti, newLength - oldLength),
                      entity.getCover(),
                      createOpenBookIntent(entity.getBookId()));
            }
          } else {
            // An empty fetch leaves the stored count alone and only touches the book.
            BookRepository.getInstance().touchBook(entity.getBookId());
          }
        } catch (Exception e) {
          AppLogger.error(e);
        }
        // Closing sits outside the main try so it still runs after a failure once the source
        // exists; its own errors are dropped.
        if (bookSource != null) {
          try {
            bookSource.close();
          } catch (Exception ignore) {
          }
        }
      }
    }
  }

  /**
   * Built once so text, icon and channel stay fixed; clearing actions on each call keeps
   * updateProgress from stacking cancel buttons.
   */
  public final NotificationCompat.Builder getNotificationBuilder() {
    if (notificationBuilder == null) {
      notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Check update chapter");
      notificationBuilder.setColor(ThemeUtils.resolveAttr(R.attr.colorTabPrimary));
      notificationBuilder.setContentText(getString(R.string.checking_update_new_chap));
      notificationBuilder.setSmallIcon(R.drawable.ic_refresh);
      notificationBuilder.setOngoing(true);
      notificationBuilder.setOnlyAlertOnce(true);
      notificationBuilder.setAutoCancel(false);
    }
    notificationBuilder.clearActions();
    return notificationBuilder;
  }

  public final void updateProgress(int current, int total) {
    NotificationCompat.Builder builder = getNotificationBuilder();
    builder.setProgress(total, current, false);
    builder.addAction(R.drawable.ic_notification_close, getString(R.string.cancel), createCancelIntent(this));
    Notification notification = builder.build();
    notificationHelper.notify(1009, notification);
  }

  /**
   * One request code with FLAG_UPDATE_CURRENT reuses the same PendingIntent, sent as a
   * foreground-service start on O and later.
   */
  public final PendingIntent createCancelIntent(Context context) {
    Intent intent = new Intent(context, CheckNewChapService.class);
    intent.setAction("action.cancel.check.update");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return PendingIntent.getForegroundService(context, 0, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public final PendingIntent createOpenBookIntent(final String id) {
    final Intent intent = new Intent(App.getInstance(), MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("book.id", id);
    // The id hash as request code keeps each book's PendingIntent distinct, and
    // FLAG_CANCEL_CURRENT replaces an older one for the same book.
    return PendingIntent.getActivity(getApplicationContext(), id.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  public final void showForegroundNotification() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("Check update chapter", "Check update chapter", NotificationManager.IMPORTANCE_LOW);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      notificationHelper.createNotificationChannel(channel);
    }
    // Called from onCreate because startForegroundService requires startForeground soon after the
    // start.
    startForeground(1009, getNotificationBuilder().build());
  }

  private void onCheckError(Throwable throwable) {
    CrashReporter.record(throwable);
    stopSelf();
  }
}
