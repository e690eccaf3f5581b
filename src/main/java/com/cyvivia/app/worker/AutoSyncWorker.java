/*
 * WorkManager job that starts the backup foreground service and reports success at once, so
 * success means only that the start was requested, not that the backup finished.
 */
package com.cyvivia.app.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AutoSyncWorker extends Worker {
    public AutoSyncWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        AutoSyncService.startBackupService(getApplicationContext());
        return Result.success();
    }
}
