/*
 * Abstract operation run against a client of type A. A subclass runs its call in doExecute and
 * reports the outcome through the supplied TaskSource2. It also declares the features it needs,
 * which may be null, and how to disconnect.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class ApiMethod<A extends ApiSpec.ApiClient, L> {

    @KeepForSdk
    public abstract void doExecute(@RecentlyNonNull A apiClient, @RecentlyNonNull TaskSource2<Void> taskCompletionSource);

    @RecentlyNullable
    @KeepForSdk
    public abstract Feature[] getRequiredFeatures();

    @KeepForSdk
    public abstract void disconnect();

    public final boolean isAutoResolvable() {
        throw null;
    }
}
