/*
 * Applies a connection result to the entry kept by the client key's GoogleApiManager. The entry is
 * looked up by the key's API key, and the result is dropped if none is found. On success the
 * service is marked bound, and the client either goes through the sign-in handling or fetches its
 * remote service with no account and the connectionless scopes. On failure the result is forwarded
 * to the entry's onConnectionFailed.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

/**
 * callback class for connection (as a Runnable)
 */
public final class ConnectionResultRunnable implements Runnable {
    public final GoogleApiManager.ClientKey connection;
    public final ConnectionResult connectionResult;

    public ConnectionResultRunnable(GoogleApiManager.ClientKey connection, ConnectionResult result) {
        this.connection = connection;
        this.connectionResult = result;
    }

    @Override
    public final void run() {
        GoogleApiManager.ApiEntry apiEntry = GoogleApiManager.getClients(connection.googleApiManager).get(GoogleApiManager.ClientKey.getApiKey(connection));
        if(apiEntry == null) {
            return;
        }
        if(connectionResult.isSuccess()) {
            GoogleApiManager.ClientKey.setServiceBound(connection, true);

            if (GoogleApiManager.ClientKey.getClient(connection).requiresSignIn()) {
                GoogleApiManager.ClientKey.handleSignInRequired(connection);
            } else {
                try {
                    // Connect without an account, using the connectionless scopes
                    GoogleApiManager.ClientKey.getClient(connection).getRemoteService(null, GoogleApiManager.ClientKey.getClient(connection).getScopesForConnectionlessNonSignIn());
                } catch (SecurityException securityException) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                    GoogleApiManager.ClientKey.getClient(connection).disconnect("Failed to get service from broker.");
                    // A SecurityException while fetching the service disconnects the client and
                    // reports a failure with status code 10 instead.
                    apiEntry.onConnectionFailed(new ConnectionResult(10));
                }
            }
        } else {
            apiEntry.onConnectionFailed(connectionResult);
        }
    }
}
