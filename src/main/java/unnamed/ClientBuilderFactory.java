/*
 * Builds the client for one API definition. It passes the context, looper, settings and both
 * connection listeners straight to a new AuthCredentialsClient and casts the untyped options
 * object to AuthApi.Options, which throws ClassCastException for any other type.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends ApiDefinition.ClientFactory {
    @Override
    public final ApiDefinition.Client createClient(Context context, Looper looper, ClientConfig clientSettings, Object obj, ApiConnection.FailureListener connectionFailedListener, ApiConnection.Callbacks connectionCallbacks) {
        return new AuthCredentialsClient(context, looper, clientSettings, (AuthApi.Options) obj, connectionFailedListener, connectionCallbacks);
    }
}
