/*
 * WorkManager job that starts the chapter-check foreground service and reports success
 * immediately. The check itself runs in the service, and onStopped adds nothing to the default.
 */
package com.cyvivia.app.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CheckNewChapterWorker extends Worker {
    public CheckNewChapterWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    @NonNull @Override public Result doWork() {
        CheckNewChapService.startCheck(getApplicationContext());
        return Result.success();
    }
}
