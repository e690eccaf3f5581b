/*
 * Parses a JSON response and keeps the normalized sessionInfo string from its phoneResponseInfo
 * object. Malformed JSON is rethrown as the exception that ResponseErrors.wrap builds from TAG and
 * the raw response.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzpz;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneAuthResponse implements ParsableResponse {
    public static final String TAG = "dh1";

    public String sessionInfo;

    @Override
    public final ParsableResponse parseResponse(String response) throws zzpz {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject phoneResponseInfo = json.optJSONObject("phoneResponseInfo");
            // Without phoneResponseInfo the field keeps its earlier value, which is null on a
            // fresh instance; a present object without sessionInfo passes an empty string to
            // normalize.
            if (phoneResponseInfo != null) {
                sessionInfo = StringNormalizer.normalize(phoneResponseInfo.optString("sessionInfo"));
            }
            return this;
        } catch (JSONException | NullPointerException e) {
            throw ResponseErrors.wrap(e, TAG, response);
        }
    }

    public final String getSessionInfo() {
        return sessionInfo;
    }
}
