/*
 * Re-authenticates with a phone credential through the Firebase auth service. The constructor
 * checks the credential, calls D1(false) on it and wraps it with the tenant id in the request.
 * buildRemoteCall sends that request with this operation's callbacks, and execute then compares
 * the returned account with the current user.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzni;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

@VisibleForTesting
public final class ReauthenticateWithPhoneOperation extends AuthOperation<AuthResult, GetTokenRequest> {
    public final zzni request;

    public ReauthenticateWithPhoneOperation(PhoneAuthCredential credential, @Nullable String tenantId) {
        super(2);
        // A null credential fails here, before D1 is called.
        Preconditions.checkNotNull(credential, "credential cannot be null");
        credential.D1(false);
        this.request = new zzni(credential, tenantId);
    }

    @Override
    public final void execute() {
        zzx reauthenticatedUser = UserConversions.toUser(this.app, this.accountInfo);
        // The account's C1() must equal the current user's, ignoring case; a match notifies the
        // listener with the token response and sets a result wrapping that user, and anything else
        // fails with Status 17024.
        if(this.currentUser.C1().equalsIgnoreCase(reauthenticatedUser.C1())) {
            this.userUpdateListener.onUserUpdated(this.tokenResponse, reauthenticatedUser);
            this.setResult(new zzr(reauthenticatedUser));
            return;
        }

        this.setFailure(new Status(17024));
    }

    @Override
    public final RemoteCall<ResultClient, AuthResult> buildRemoteCall() {
        RemoteCall.Builder builder = RemoteCall.builder();
        builder.run((RemoteCallBody<ResultClient, TaskSource>) (client, taskSource) -> {
            // Stored before the service call, so the reply can complete taskSource.
            this.taskCallback = new OperationCallback<>(this, taskSource);
            client.getService().reauthenticateWithPhoneCredential(this.request, this.callbacks);
        });
        return builder.build();
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithPhoneCredentialWithData";
    }
}
