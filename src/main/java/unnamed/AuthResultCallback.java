/*
 * Settles a TaskSource with the outcome of an auth request. A result marked complete becomes a
 * zzoa built from its completion id and token. Any other result turns its access token, refresh
 * token and expiry into a bearer zzwq credential, which AuthFlow.completeSignIn carries further
 * together with this callback and the same task source. An error string is mapped to a status by
 * ErrorMapper and set as the task's exception.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzoa;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

/**
 * Result callback that completes a sign-in through {@link AuthFlow} or reports its error.
 */
public final class AuthResultCallback implements ResultCallback {
  public final TaskSource taskSource;
  public final AuthFlow flow;

  public AuthResultCallback(AuthFlow flow, TaskSource taskSource) {
    this.flow = flow;
    this.taskSource = taskSource;
  }

  @Override
  public final void onSuccess(Object o) {
    AuthResult result = (AuthResult) o;
    if (result.isComplete()) {
      taskSource.setResult(
              new zzoa(result.getCompletionId(), result.getCompletionToken(), null));
    } else {
      zzwq credential =
              new zzwq(
                      result.getAccessToken(),
                      result.getRefreshToken(),
                      result.getExpiresIn(),
                      "Bearer");
      AuthFlow.completeSignIn(
              flow, credential, null, null, false, null, taskSource, this);
    }
  }

  @Override
  public final void onError(@Nullable String error) {
    taskSource.setException(
            ErrorMapper.toStatus(error));
  }
}
