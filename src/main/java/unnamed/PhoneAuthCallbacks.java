/*
 * Declares the callbacks an auth operation uses to report progress, results and errors to its
 * caller. Extending IInterface requires every implementation to supply asBinder(), tying it to a
 * Binder object.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzny;
import com.google.android.gms.internal.firebase_auth_api.zzoa;
import com.google.android.gms.internal.firebase_auth_api.zzvv;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxb;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Callbacks used to report the result of auth operations.
 */
public interface PhoneAuthCallbacks extends IInterface {
  void onLinkCompleted(zzny response);

  void onVerificationStarted();

  void onCodeTimeout();

  void onVerificationIdSent(String verificationId);

  void onSmsRetrieved(String smsCode);

  void onSendVerificationCode(zzwq response);

  void onRecaptchaVerified();

  void onReauthenticated(zzvv response);

  void onProfileUpdated(zzoa response);

  void onCodeAutoRetrievalTimeOut(String verificationId);

  /**
   * Reports both the Status and the resulting PhoneAuthCredential, while onCredentialReceived
   * delivers a credential alone.
   */
  void onVerificationCompleted(Status status, PhoneAuthCredential phoneAuthCredential);

  void onVerificationFailed(zzwq response, zzwj phoneAuthCredential);

  void onCredentialReceived(PhoneAuthCredential phoneAuthCredential);

  void onGetUserInfo(zzxb response);

  /**
   * Carries only a Status, without the response objects the other callbacks pass.
   */
  void onStatusError(Status status);
}
