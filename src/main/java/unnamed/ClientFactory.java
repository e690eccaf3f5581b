/*
 * Client builder override that takes the effective arguments as a ResultStub and calls
 * ResultStub.a.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client a(Context context, Looper looper, ClientSettings clientSettings, Object effectiveArguments, ApiClient.ConnectionFailedListener connectionFailedListener, ApiClient.ConnectionCallbacks connectionCallbacks) {
        // The cast requires effectiveArguments to be a ResultStub; anything else throws
        // ClassCastException.
        ResultStub options = (ResultStub) effectiveArguments;
        ResultStub.a();
        throw null;
    }
}
