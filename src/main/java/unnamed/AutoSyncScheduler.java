package unnamed;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.cyvivia.app.worker.AutoSyncWorker;

import java.util.concurrent.TimeUnit;

/**
 * Runs the Google Drive backup (AutoSyncWorker) periodically as set in AppConfig
 * "auto.backup.book": position 0 is off, 1..3 are every 1, 3 and 7 days.
 */
public class AutoSyncScheduler {
    public static final String WORK_NAME = "work_auto_sync";
    public static final int[] DAYS = {0, 1, 3, 7};

    /** Schedules the backup at the chosen interval, when the setting is on. */
    public static void schedule(Context context) {
        int position = AppConfig.getInstance().getAutoBackupBook();
        if (position <= 0) {
            return;
        }
        long days = DAYS[Math.min(position, DAYS.length - 1)];
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoSyncWorker.class, days, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request);
    }

    /** Cancels the backup when the setting is off. */
    public static void cancel(Context context) {
        if (AppConfig.getInstance().getAutoBackupBook() <= 0) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        }
    }
}
