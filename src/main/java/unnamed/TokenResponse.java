/*
 * Gson model that exposes the token field of a JSON response for reading.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
