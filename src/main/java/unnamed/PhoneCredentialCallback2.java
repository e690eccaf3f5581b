/*
 * Handles the result of a phone sign-in request. If the result carries a temporary proof, it fails
 * the request's callbacks with status 17025 and a credential built from the phone number and that
 * proof. Otherwise it wraps the refresh token, access token and expiry into a Bearer token
 * response and finishes sign-in under the provider name phone. Failures go unchanged to the
 * wrapped callback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.PhoneAuthCredential;

public final class PhoneCredentialCallback2 implements AuthResultCallback {
    public final AuthResultCallback callback;
    public final PhoneAuthRequest listener;

    public PhoneCredentialCallback2(PhoneAuthRequest request, AuthResultCallback callback) {
        this.listener = request;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        PhoneSignInResult result = (PhoneSignInResult) obj;
        if (!TextUtils.isEmpty(result.getTemporaryProof())) {
            Status status = new Status(17025);
            this.listener.callbacks.failWithCredential(status, PhoneAuthCredential.C1(result.getPhoneNumber(), result.getTemporaryProof()));
            // Returning here means that finishSignIn never runs for a result with a temporary
            // proof.
            return;
        }
        zzwq tokenResponse = new zzwq(result.getRefreshToken(), result.getAccessToken(), Long.valueOf(result.getExpiresIn()), "Bearer");
        AuthFlow.finishSignIn(this.listener.authFlow, tokenResponse, null, "phone", result.isNewUser(), null, this.listener.callbacks, this.callback);
    }

    @Override
    public final void onFailure(@Nullable String str) {
        this.callback.onFailure(str);
    }
}
