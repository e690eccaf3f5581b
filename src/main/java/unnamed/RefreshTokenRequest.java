/*
 * Carries a refresh token together with the REFRESH_TOKEN grant type and serializes both as a JSON
 * object string with keys grantType and refreshToken.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefreshTokenRequest implements JsonSerializable {

    public final String grantType;

    public final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {

        grantType = OAuthGrantType.REFRESH_TOKEN.toString();
        ArgumentChecks.validate(refreshToken);
        this.refreshToken = refreshToken;
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("grantType", grantType);
        json.put("refreshToken", refreshToken);
        return json.toString();
    }
}
