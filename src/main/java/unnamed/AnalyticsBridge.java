/*
 * Declares the calls a host uses to log named events, set user properties and register an event
 * listener, each tagged with an origin string. registerListener may return null instead of a
 * handle, and ListenerHandle declares no methods, so the handle is only a value the caller keeps.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.annotations.DeferredApi;

public interface AnalyticsBridge {

    @KeepForSdk
    interface EventListener {
        @KeepForSdk
        void onEvent(int idx, @Nullable Bundle extras);
    }

    @KeepForSdk
    interface ListenerHandle {

    }

    @KeepForSdk
    void logEvent(
            @NonNull String origin,
            @NonNull String name,
            @Nullable Bundle bundle);

    /**
     * The returned handle is nullable, so callers must cope with a null result.
     */
    @KeepForSdk
    @DeferredApi
    @Nullable
    ListenerHandle registerListener(
            @NonNull String origin, @NonNull EventListener listener);

    @KeepForSdk
    void setUserProperty(
            @NonNull String origin,
            @NonNull String name,
            @NonNull Object value);
}
