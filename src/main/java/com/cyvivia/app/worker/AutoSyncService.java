/*
 * A started foreground service that backs up the signed-in user's data to Drive in two chained
 * stages. The start action runs backupToDrive, which names a local file from the hashed user id
 * and subscribes to FileUploader. When that completes, uploadFile creates a folder and uploads the
 * file as a zip; success deletes the local file and stops the service. Both stages run on the io
 * scheduler and report on the main thread into notification 1010, which startForeground posted in
 * onCreate. Errors, a missing account or the cancel action stop the service, and onDestroy
 * disposes pending work.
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

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.Drive;
import com.cyvivia.app.App;
import com.cyvivia.app.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import unnamed.CryptoUtils;
import unnamed.DriveRepository;
import unnamed.FileUploader;
import unnamed.PathResolver;
import unnamed.ThemeUtils;
import unnamed.UserSession;
import unnamed.AppSchedulers;

public class AutoSyncService extends Service {
    public NotificationManagerCompat notificationHelper;
    /**
     * Holds both stage subscriptions so onDestroy can cut off work still running when the service
     * stops.
     */
    public CompositeDisposable disposables;
    /**
     * Set in backupToDrive and read by uploadFile, so the upload stage depends on backupToDrive
     * having run first.
     */
    public DriveRepository driveHelper;
    public NotificationCompat.Builder notificationBuilder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        disposables = new CompositeDisposable();
        notificationHelper = NotificationManagerCompat.from(this);
        // Posted at creation because a service started through startForegroundService has to call
        // startForeground soon after starting.
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unknown actions do nothing, and START_NOT_STICKY keeps the system from restarting the
        // service after it kills it.
        String action = intent.getAction();
        if ("action.start.backup".equals(action)) {
            backupToDrive();
        } else if ("action.cancel.backup".equals(action)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public static void startBackupService(Context context) {
        Intent intent = new Intent(context, AutoSyncService.class);
        intent.setAction("action.start.backup");
        ContextCompat.startForegroundService(context, intent);
    }

    public final void backupToDrive() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // Without a signed-in account Drive cannot be authorized, so the service stops at once.
        if (account == null) {
            stopSelf();
            return;
        }
        Drive driveService = DriveRepository.createDriveService(this, account, getString(R.string.app_name));
        driveHelper = new DriveRepository(driveService);
        // Any file already at this path is deleted so the first stage starts without a leftover
        // copy.
        File file = PathResolver.getFileInRoot("/" + CryptoUtils.hash(UserSession.getInstance().getUid()));
        if (file.exists()) file.delete();
        // Progress updates the notification, an error stops the service, and completion passes the
        // same file to the upload stage.
        disposables.add(FileUploader.upload(file).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe(this::onZipProgress, this::onZipError, () -> startUpload(file)));
    }

    private void onZipProgress(final FileUploader.UploadProgress uploadProgress) {
        updateNotification(uploadProgress.getStatus(), uploadProgress.getProgress());
    }

    private void onZipError(Throwable throwable) {
        stopSelf();
    }

    private void startUpload(File file) {
        uploadFile(file);
    }

    public final void uploadFile(File file) {
        // The folder call yields its id once, and flatMapObservable turns that into the upload's
        // stream of progress integers. The local file is deleted only on success, so an error
        // leaves it in place.
        disposables.add(
                driveHelper.createFolder("vBook", null).flatMapObservable(folderId -> createUploadObservable(file, folderId)).subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onUploadProgress, this::onUploadError, () -> onUploadComplete(file))
        );
    }

    private Observable<Integer> createUploadObservable(File file, String folderId) {
        return driveHelper.uploadFile(file, "application/zip", folderId);
    }

    private void onUploadProgress(Integer it) {
        updateNotification(App.getInstance().getString(R.string.in_upload_google_file), it);
    }

    private void onUploadError(Throwable throwable) {
        stopSelf();
    }

    private void onUploadComplete(File file) {
        file.delete();
        stopSelf();
    }

    /**
     * The cancel action reaches onStartCommand, which calls stopSelf. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent, sent as a foreground-service start on O and
     * later.
     */
    public final PendingIntent createCancelIntent(Context context) {
        Intent intent = new Intent(context, AutoSyncService.class);
        intent.setAction("action.cancel.backup");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Built once so channel, icon and ongoing state stay fixed; actions are cleared on each call
     * so the cancel button added by updateNotification does not pile up.
     */
    public final NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Auto Sync");
            notificationBuilder.setColor(ThemeUtils.resolveAttr(R.attr.colorTabPrimary));
            notificationBuilder.setSmallIcon(R.drawable.ic_sync);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setAutoCancel(false);
        }
        notificationBuilder.clearActions();
        return notificationBuilder;
    }

    public final void updateNotification(String message, int progress) {
        NotificationCompat.Builder builder = getNotificationBuilder();
        builder.setContentText(message);
        builder.addAction(R.drawable.ic_notification_close, getString(R.string.cancel), createCancelIntent(this));
        // The bar is out of 100, and 0 makes it indeterminate: 0 spins, 45 fills 45 of 100.
        builder.setProgress(100, progress, progress == 0);
        Notification notification = builder.build();
        // Reusing the foreground id 1010 replaces the startForeground notification instead of
        // adding another.
        notificationHelper.notify(1010, notification);
    }

    public final void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches the builder's; channels are created only on O and later.
            NotificationChannel channel = new NotificationChannel("Auto Sync", "Auto Sync", NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationHelper.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = getNotificationBuilder();
        builder.setContentText(getString(R.string.notification_sync_content));
        startForeground(1010, builder.build());
    }
}
