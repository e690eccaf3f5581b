/*
 * Parses an error response body into its message. The outer JSON object's "error" value is read as
 * a string and parsed again as JSON, which must hold a "code" readable as an int and a string
 * "message". The message is stored on the instance for hasError and getErrorMessage to read
 * afterwards.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzpz;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseParser implements le1 {

    public String errorMessage;

    public final ErrorResponseParser parseError(@NonNull String input) throws zzpz {
        try {
            String errorStr = new JSONObject(input).getString("error");
            JSONObject errorJSONObject = new JSONObject(errorStr);
            // The code is read only to require it; a missing or non-integer code throws and fails
            // the parse.
            errorJSONObject.getInt("code");
            String errorMessage = errorJSONObject.getString("message");
            this.errorMessage = errorMessage;
            return this;
        } catch (NullPointerException | JSONException e) {
            // Both the log line and the thrown exception include the raw input; the builder
            // capacities are only sizing hints.
            Log.e(LOG_TAG, new StringBuilder(52 + String.valueOf(e.getMessage()).length() + String.valueOf(input).length()).append("Failed to parse error for string [").append(input).append("] with exception: ").append(e.getMessage()).toString());
            throw new zzpz(new StringBuilder(35 + String.valueOf(input).length()).append("Failed to parse error for string [").append(input).append("]").toString(), e);
        }
    }

    public final boolean hasError() {
        return !TextUtils.isEmpty(this.errorMessage);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public static final String LOG_TAG = "sf1";

    @Override
    public final le1 c(@NonNull String str) throws zzpz {
        return this.parseError(str);
    }
}
