/*
 * Completes an email-credential step for a task source: a failure message is mapped to a Status
 * and set as the task's error, while a success wraps the stored credential into a payload for
 * AuthFlow.processEmailPayload.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.EmailAuthCredential;

public final class CredentialResultCallback implements ResultCallback {
    public final AuthFlow repository;

    public final EmailAuthCredential credential;
    public final TaskSource callback;

    @Override
    public final void onFailure(@Nullable String errorMessage) {
        Status status = ErrorMapper.toStatus(errorMessage);
        callback.setError(status);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to zzwq, so any other result type throws ClassCastException here; its
        // A1() value goes into the payload beside the credential.
        EmailAuthPayload payload = new EmailAuthPayload(credential, ((zzwq) result).A1());
        AuthFlow.processEmailPayload(repository, payload, callback);
    }

    public CredentialResultCallback(AuthFlow repository, EmailAuthCredential credential, TaskSource callback) {
        this.repository = repository;
        this.credential = credential;
        this.callback = callback;
    }
}
