/*
 * Declares what a response handler needs from its host: opening connections, reporting a Status
 * per request id, building, encoding and storing redirect URIs, and a Context.
 */
package unnamed;

import com.google.android.gms.common.logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

import java.net.HttpURLConnection;
import java.net.URL;

public interface ContextAccessor {
    /**
     * Interface fields are static and final, so every implementer shares this one logger.
     */
    Logger LOGGER = new Logger("FirebaseAuth", new String[]{"GetAuthDomainTaskResponseHandler"});

    HttpURLConnection openConnection(URL url);

    void reportStatus(String requestId, Status status);

    Uri.Builder buildRedirectUri(Intent intent, String requestId, String domain);

    String encodeParam(String value);

    void storeRedirectUri(Uri uri, String requestId);

    Context getContext();
}
