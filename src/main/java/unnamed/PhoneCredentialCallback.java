/*
 * Continues a phone verification step for a task source: a failure message becomes a Status error
 * on the task, while a success takes the result's A1() value as the code, sets it on the stored
 * verification request, and sends that request through the AuthFlow's API client with a wrapper
 * around this callback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class PhoneCredentialCallback implements ResultCallback {

    public final AuthFlow repository;

    public final VerificationRequest verificationRequest;
    public final TaskSource callback;

    @Override
    public final void onFailure(@Nullable String errorMessage) {
        Status status = ErrorMapper.toStatus(errorMessage);
        callback.setError(status);
    }

    @Override
    public final void onSuccess(Object result) {
        String smsCode = ((zzwq) result).A1();
        verificationRequest.setCode(smsCode);
        AuthFlow.getApiClient(repository).execute(null, verificationRequest, new PhoneCredentialCallbackWrapper(this));
    }

    public PhoneCredentialCallback(AuthFlow repository, VerificationRequest verificationRequest, Context context, TaskSource callback) {
        this.repository = repository;
        this.verificationRequest = verificationRequest;
        this.callback = callback;
    }
}
