/*
 * Maps each OAuth grant type to its wire string, which toString returns.
 */
package unnamed;

public enum OAuthGrantType {
    REFRESH_TOKEN("refresh_token"),
    AUTHORIZATION_CODE("authorization_code");

    public final String value;

    OAuthGrantType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
