/*
 * Runs a sign-out on the connected client and completes with the Status it reports.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ClientStatusOperation extends BaseOperation<Status> {
    public ClientStatusOperation(ApiClient client) {
        super(client);
    }

    @Override
    public final StatusResult getSuccessResult(Status status) {
        return status;
    }

    @Override
    public final void onExecute(GoogleApi.ApiClient client) throws RemoteException {
        // The cast assumes the client is a ClientImpl; the StatusResultCallback wrapping this
        // operation receives the result.
        ClientImpl client2 = (ClientImpl) client;
        ((SignInServiceProxy) client2.getService()).signOut(new StatusResultCallback(this), client2.getSignInOptions());
    }
}
