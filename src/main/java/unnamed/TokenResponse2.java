/*
 * Parses a JSON string into idToken and refreshToken, fills this object and returns it. The values
 * are stored as read, and a missing key leaves its field null. A JSONException or
 * NullPointerException while parsing is wrapped by qh1.a with TAG and the raw input, and then
 * thrown.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzpz;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenResponse2 implements le1 {

    public static final String TAG = "zf1";

    public String idToken;
    public String refreshToken;

    @Override
    public final le1 c(String str) throws zzpz {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.idToken = jSONObject.optString("idToken", null);
            this.refreshToken = jSONObject.optString("refreshToken", null);
            return this;
        } catch (JSONException | NullPointerException e) {
            throw qh1.a(e, TAG, str);
        }
    }

    public final String getIdToken() {
        return this.idToken;
    }


    public final String getRefreshToken() {
        return this.refreshToken;
    }
}
