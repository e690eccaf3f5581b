/*
 * Process-wide holder of four constraint trackers: battery charging, battery not low, network
 * state and storage not low. All four are built together on the first getInstance call and are
 * returned through getters.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Holds the singleton set of constraint trackers.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Trackers {

    public static Trackers sInstance;

    public BatteryChargingTracker mBatteryChargingTracker;
    public BatteryNotLowTracker mBatteryNotLowTracker;
    public NetworkStateTracker mNetworkStateTracker;
    public StorageNotLowTracker mStorageNotLowTracker;

    /**
     * Retrieves (and initializes if necessary) the singleton Trackers instance.
     *
     * @return a {@link Trackers} singleton instance
     */
    @NonNull
    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        // Synchronized so that concurrent first calls create only one instance; the context and
        // executor of the first call win, and later arguments are ignored.
        if (sInstance == null) {
            sInstance = new Trackers(context, taskExecutor);
        }
        return sInstance;
    }

    public Trackers(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        // The application context is passed on so the long-lived trackers hold no Activity or
        // other short-lived context.
        Context appContext = context.getApplicationContext();
        // All four trackers are built eagerly here, each with the same context and executor.
        mBatteryChargingTracker = new BatteryChargingTracker(appContext, taskExecutor);
        mBatteryNotLowTracker = new BatteryNotLowTracker(appContext, taskExecutor);
        mNetworkStateTracker = new NetworkStateTracker(appContext, taskExecutor);
        mStorageNotLowTracker = new StorageNotLowTracker(appContext, taskExecutor);
    }

    @NonNull
    public BatteryChargingTracker getBatteryChargingTracker() {
        return mBatteryChargingTracker;
    }

    @NonNull
    public BatteryNotLowTracker getBatteryNotLowTracker() {
        return mBatteryNotLowTracker;
    }

    @NonNull
    public NetworkStateTracker getNetworkStateTracker() {
        return mNetworkStateTracker;
    }

    @NonNull
    public StorageNotLowTracker getStorageNotLowTracker() {
        return mStorageNotLowTracker;
    }
}
