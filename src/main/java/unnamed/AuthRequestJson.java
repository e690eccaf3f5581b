/*
 * Holds the fields of an auth request and turns them into a JSON string, where identifier is
 * required, continueUri is fixed and tenantId is optional.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthRequestJson implements JsonSerializable {
	public final String identifier;
	public final String continueUri;
	@Nullable public final String tenantId;

	public AuthRequestJson(String identifier, @Nullable String tenantId) {
		ArgumentChecks.checkNotNull(identifier);
		this.identifier = identifier;
		this.continueUri = "http://localhost";
		this.tenantId = tenantId;
	}

	@Override
	public final String toJson() throws JSONException {
		JSONObject jSONObject = new JSONObject();
		jSONObject.put("identifier", identifier);
		jSONObject.put("continueUri", continueUri);
		String str = tenantId;
		// A null tenantId leaves the key out of the JSON rather than writing a null value.
		if (str != null) {
			jSONObject.put("tenantId", str);
		}
		return jSONObject.toString();
	}
}
