/*
 * Client for a bound credentials service. The constructor fixes a copy of the options with a fresh
 * session id. When the binder arrives, it is wrapped in a CredentialsServiceProxy, and the options
 * are sent as extras with the service request. The descriptor, start action and minimum version
 * are fixed constants returned to GmsServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CredentialsServiceClient extends GmsServiceClient
{

    public final AuthApi.CredentialsOptions options;

    public CredentialsServiceClient(Context context, Looper looper, ApiClientSettings clientSettings, AuthApi.CredentialsOptions options, ApiClient.ConnectionFailedListener connectionFailedListener, ApiClient.ConnectionCallbacks connectionCallbacks)
    {
        super(context, looper, 68, clientSettings, connectionFailedListener, connectionCallbacks);
        // Null options fall back to the DEFAULT options, and each client built here gets its own
        // new session id.
        AuthApi.CredentialsOptions.Builder builder = new AuthApi.CredentialsOptions.Builder(options == null ? AuthApi.CredentialsOptions.DEFAULT : options);
        builder.setSessionId(SessionIds.create());
        this.options = new AuthApi.CredentialsOptions(builder);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder)
    {
        // A null binder yields no interface at all.
        if (iBinder == null)
        {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        // A proxy returned by queryLocalInterface for the same process is reused; otherwise the
        // remote binder is wrapped in a new proxy.
        return ((queryLocalInterface instanceof CredentialsServiceProxy) ? (CredentialsServiceProxy) queryLocalInterface : new CredentialsServiceProxy(iBinder));
    }

    @Override
    public final String getServiceDescriptor()
    {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    public final Bundle getServiceRequestExtraArgs()
    {
        // Sends the options as a Bundle, including the session id set in the constructor.
        return this.options.toBundle();
    }

    @Override
    public final String getStartServiceAction()
    {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final int getMinApkVersion()
    {
        return 12800000;
    }
}
