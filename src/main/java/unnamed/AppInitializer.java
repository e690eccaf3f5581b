package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.cyvivia.app.worker.CheckAppUpdateWorker;

import java.util.concurrent.TimeUnit;

/**
 * Start-up step MainActivity runs first: keeps the application context at hand for the helpers
 * that have no context of their own, and puts the background work in place (remote config
 * refresh; new-chapter check and Drive backup as the settings ask).
 */
public final class AppInitializer {
    public static final String WORK_CHECK_APP_UPDATE = "work_check_app_update";

    private AppInitializer() {
    }

    public static void init(Activity activity) {
        Context context = activity.getApplicationContext();
        AppContextHolder.setContext(context);
        scheduleConfigRefresh(context);
        NewChapterScheduler.schedule(context);
        AutoSyncScheduler.schedule(context);
    }

    /** Refreshes the remote config (CheckAppUpdateWorker) twice a day while online. */
    public static void scheduleConfigRefresh(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CheckAppUpdateWorker.class, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_CHECK_APP_UPDATE, ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
