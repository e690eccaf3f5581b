/*
 * Abstract client shell whose enqueue, getLooper, registerCallback and disconnect methods each
 * throw UnsupportedOperationException unless a subclass overrides them. A static set holds
 * instances weakly, and getInstances hands out that shared set.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
@KeepForSdk
public abstract class PlayServicesGoogleApiClientCopy {
    @RecentlyNonNull
    @KeepForSdk
    public <A extends ApiDefinition.AnyClient, T extends ApiCall<? extends CallResult, A>> T enqueue(@RecentlyNonNull T t) {
        throw new UnsupportedOperationException();
    }

    @RecentlyNonNull
    @KeepForSdk
    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public boolean registerCallback(@RecentlyNonNull ClientCallback callback) {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public void disconnect() {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public interface ConnectionCallbacks extends BaseConnectionCallbacks {}

    @Deprecated
    public interface ConnectionFailedListener extends BaseConnectionFailedListener {}

    @GuardedBy("instances")
    public static final Set<PlayServicesGoogleApiClientCopy> instances = Collections.newSetFromMap(new WeakHashMap<>());

    @RecentlyNonNull
    @KeepForSdk
    public static Set<PlayServicesGoogleApiClientCopy> getInstances() {
        Set<PlayServicesGoogleApiClientCopy> set;
        Set<PlayServicesGoogleApiClientCopy> set2 = instances;
        // The lock covers only the field read, so the caller gets the live shared set itself, not
        // a snapshot; later reads or iteration happen outside this lock.
        synchronized (set2) {
            set = instances;
        }
        return set;
    }
}
