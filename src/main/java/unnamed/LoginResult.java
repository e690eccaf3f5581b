package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The app server's answer to a login: the signed-in user and its access and refresh tokens.
 */
public class LoginResult {

    @SerializedName("user")
    private UserProfile user;

    @SerializedName("token")
    private String token;

    @SerializedName("refresh_token")
    private String refreshToken;

    public UserProfile getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
