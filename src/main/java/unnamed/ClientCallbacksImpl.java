/*
 * Declares an ApiSpec.Result implementation that adds no state or behavior of its own.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ClientCallbacksImpl implements ApiSpec.Result {
}
