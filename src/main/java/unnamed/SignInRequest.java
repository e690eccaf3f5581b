/*
 * Holds the email, the email sign-in link and an optional ID token taken from an
 * EmailAuthCredential, and turns them into a JSON request body. toJson parses the link with
 * EmailLinkParser and sends its oob code and tenant ID rather than the link itself.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.firebase.auth.EmailAuthCredential;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java representation of a request to sign in via an email link.
 */
public final class SignInRequest implements JsonSerializable {
    public final String email;
    public final String emailLink;

    @Nullable
    public final String idToken;

    static {
        // The TagLogger created here is not stored.
        String simpleName = SignInRequest.class.getSimpleName();
        new TagLogger(simpleName);
    }

    public SignInRequest(EmailAuthCredential credential, @Nullable String idToken) {
        String email = credential.getEmail();
        // The email and the link are each checked with Preconditions.checkNotEmpty before their
        // fields are set.
        Preconditions.checkNotEmpty(email);
        this.email = email;
        String emailLink = credential.getSignInLink();
        Preconditions.checkNotEmpty(emailLink);
        this.emailLink = emailLink;
        this.idToken = idToken;
    }

    @Override
    public final String toJson() throws JSONException {
        // If the link can't be parsed, the body carries only the email and, when given, the ID
        // token.
        EmailLinkParser parser = EmailLinkParser.parse(this.emailLink);
        String oobCode = parser != null ? parser.getOobCode() : null;
        String tenantId = parser != null ? parser.getTenantId() : null;
        JSONObject json = new JSONObject();
        json.put("email", this.email);
        if (oobCode != null) {
            json.put("oobCode", oobCode);
        }

        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }

        if (this.idToken != null) {
            json.put("idToken", this.idToken);
        }

        return json.toString();
    }
}
