package unnamed;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.cyvivia.app.worker.CheckNewChapterWorker;

import java.util.concurrent.TimeUnit;

/**
 * Runs the new-chapter check (CheckNewChapterWorker) periodically as set in AppConfig
 * "check.update.book.time": position 0 is off, 1..5 are every 1, 3, 6, 12 and 24 hours.
 */
public class NewChapterScheduler {
    public static final String WORK_NAME = "work_check_new_chapter";
    public static final int[] HOURS = {0, 1, 3, 6, 12, 24};

    /** Schedules the check at the chosen interval, when the setting is on. */
    public static void schedule(Context context) {
        int position = AppConfig.getInstance().getCheckUpdateBookTime();
        if (position <= 0) {
            return;
        }
        long hours = HOURS[Math.min(position, HOURS.length - 1)];
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CheckNewChapterWorker.class, hours, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request);
    }

    /** Cancels the check when the setting is off. */
    public static void cancel(Context context) {
        if (AppConfig.getInstance().getCheckUpdateBookTime() <= 0) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        }
    }
}
