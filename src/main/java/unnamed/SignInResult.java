/*
 * Result holder that pairs a Status with an optional GoogleSignInAccount, exposed through
 * getStatus and getAccount.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult implements StatusResult {

    /**
     * Null when no account is present, as its annotation allows.
     */
    @Nullable
    public GoogleSignInAccount account;
    /**
     * Expected to be non-null, as the constructor's annotation states.
     */
    public Status status;

    public SignInResult(@Nullable GoogleSignInAccount account,
                        @NonNull Status status) {
        this.account = account;
        this.status = status;
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }

    @Nullable
    public GoogleSignInAccount getAccount() {
        return account;
    }
}
