/*
 * Continues a sign-in once a token response arrives. It builds an AuthRequest from the value of A1
 * and the provider id, then passes it to AuthFlow.continueWithToken with this callback as the next
 * step. On failure, ErrorMapper maps the error string to a Status and the task source fails with
 * it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class SignInCredentialCallback implements AuthResultCallback {
    public final TaskSource listener;
    public final String providerId;
    public final AuthFlow owner;

    public SignInCredentialCallback(AuthFlow flow, String providerId, TaskSource taskSource) {
        this.owner = flow;
        this.providerId = providerId;
        this.listener = taskSource;
    }

    @Override
    public final void onSuccess(Object obj) {
        zzwq tokenResponse = (zzwq) obj;
        String token = tokenResponse.A1();
        AuthRequest request = new AuthRequest();
        request.setToken(token);
        request.setProviderId(this.providerId);
        AuthFlow.continueWithToken(this.owner, this.listener, tokenResponse, request, this);
    }

    @Override
    public final void onFailure(@Nullable String str) {
        Status status = ErrorMapper.toStatus(str);
        this.listener.fail(status);
    }
}
