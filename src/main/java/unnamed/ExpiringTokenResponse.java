/*
 * Parses a JSON string into idToken, refreshToken and expiresIn, fills this object and returns it.
 * displayName and email are also passed through lk0.a, but the results are thrown away. A
 * JSONException or NullPointerException while parsing is wrapped by qh1.a with TAG and the raw
 * input, and then thrown.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzpz;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExpiringTokenResponse implements le1 {
    public final static String TAG = "zg1";

    public String idToken;
    public String refreshToken;
    public long expiresIn;

    @Override
    public final le1 c(String s) throws zzpz {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            idToken = lk0.a(jsonObject.optString("idToken", null));
            lk0.a(jsonObject.optString("displayName", null));
            lk0.a(jsonObject.optString("email", null));
            refreshToken = lk0.a(jsonObject.optString("refreshToken", null));
            // A missing or non-numeric expiresIn gives 0.
            expiresIn = jsonObject.optLong("expiresIn", 0L);
            return this;
        } catch (JSONException | NullPointerException e) {
            throw qh1.a(e, TAG, s);
        }
    }

    public final long getExpiresIn() {
        return this.expiresIn;
    }

    public final String getIdToken() {
        return this.idToken;
    }


    @NonNull
    public final String getRefreshToken() {
        return this.refreshToken;
    }
}
