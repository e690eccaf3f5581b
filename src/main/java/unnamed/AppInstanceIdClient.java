/*
 * Defines a client that exposes an app instance id both as an asynchronous Task and as a nullable
 * direct value, and accepts listener registration.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface AppInstanceIdClient {

    @NonNull
    @KeepForSdk
    Task<String> getTask();

    @Nullable
    @KeepForSdk
    String getAppInstanceId();

    @KeepForSdk
    interface Listener {
    }

    @KeepForSdk
    void addListener(Listener listener);
}
