/*
 * Signs a user in through Firebase, either with a Google ID token or with email and password, then
 * exchanges the result for a server session. Both paths sign in, fetch the Firebase user's ID
 * token and hand it to loginWithFcmToken. That method adds an FCM token, calls the server login
 * and stores the user, token and refresh token in UserSession. Every subscription is registered
 * with addDisposable, and each stream error hides the loading state and shows the throwable's
 * message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;

public class LoginPresenter extends BasePresenter<LoginView>
        implements LoginContract {

    @Override
    public void loginWithToken(String email, String idToken) {
        view.showLoading();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        Single<FirebaseUser> firebaseLogin = FirebaseAuthTasks.signInWithCredential(auth, credential);
        // The emitted string is the signed-in user's Firebase ID token, which loginWithFcmToken
        // receives as its user argument.
        Single<String> mapUser = firebaseLogin.flatMap(user -> {
            return FirebaseAuthTasks.getIdToken(user);
        });

        // No observeOn is applied here; loginWithFcmToken's chain is the one that switches to the
        // main scheduler before it touches the view.
        addDisposable(
                mapUser
                        .subscribeOn(ioScheduler())
                        .subscribe(
                                fcmTokenUser -> {
                                    loginWithFcmToken(fcmTokenUser);
                                },
                                throwable -> {
                                    handleCredentialError(throwable);
                                }
                        )
        );
    }

    /**
     * Emits one value. On failure it emits an empty string, so the server
     * login still proceeds without a token. Disposed subscribers are skipped.
     */
    public final Single<String> fetchFcmToken() {
        return Single.create(emitter -> FirebaseMessaging
                .getInstance()
                .getToken()
                .addOnSuccessListener(token -> {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onSuccess(token);
                })
                .addOnFailureListener(throwable -> {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onSuccess("");
                }));
    }

    public final void loginWithFcmToken(String user) {
        Single<ApiResponse<LoginResult>> fcmToken = fetchFcmToken()
                .subscribeOn(ioScheduler())
                .flatMap(token -> {
                    return loginToServer(user, token);
                });

        addDisposable(
                fcmToken
                        .observeOn(mainScheduler())
                        .subscribe(
                                response -> {
                                    handleLoginResponse(response);
                                },
                                throwable -> {
                                    handleFirebaseError(throwable);
                                }
                        )
        );
    }

    @Override
    public void loginWithEmail(String email, String password) {

        // The checks run in order and stop at the first failure; an email or password made only of
        // whitespace counts as empty.
        if (TextUtils.isEmpty(email.trim())) {
            view.showEmailEmpty();
            return;
        }
        if (TextUtils.isEmpty(password.trim())) {
            view.showPasswordEmpty();
            return;
        }
        // The pattern is applied to the untrimmed email, so surrounding spaces make it invalid.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showInvalidEmail();
            return;
        }
        // The length counts the untrimmed password, so "12345 " has six characters and passes.
        if (password.length() < 6) {
            view.showPasswordTooShort();
            return;
        }

        view.showLoading();

        FirebaseAuth auth = FirebaseAuth.getInstance();

        Single<FirebaseUser> firebaseLogin =
                FirebaseAuthTasks.signInWithEmailAndPassword(auth, email, password);
        Single<String> mapUser = firebaseLogin.flatMap(user -> {
            return FirebaseAuthTasks.getIdToken(user);
        });

        addDisposable(
                mapUser
                        .subscribeOn(ioScheduler())
                        .subscribe(
                                fcmTokenUser -> {
                                    loginWithFcmToken(fcmTokenUser);
                                },
                                throwable -> {
                                    handleSignInError(throwable);
                                }
                        )
        );
    }

    private Single<ApiResponse<LoginResult>> loginToServer(String user, String token) {
        Single<ApiResponse<LoginResult>> apiLogin =
                ApiClient.getInstance()
                        .login(user, token);
        return apiLogin.subscribeOn(ioScheduler());
    }

    private void handleLoginResponse(ApiResponse<LoginResult> response) {
        LoginResult userSession = response.getData();
        // A response with no data is treated as a failed login. On success the session is written
        // before the view is told, and loading is not hidden on that path.
        if (userSession != null) {
            UserSession.getInstance().saveUser(userSession.getUser());
            UserSession.getInstance().setToken(userSession.getToken());
            UserSession.getInstance().setRefreshToken(userSession.getRefreshToken());
            view.onLoginSuccess();
        } else {
            view.hideLoading();
            view.showError("Error login");
        }
    }

    private void handleFirebaseError(Throwable throwable) {
        // Only this error path logs the throwable; the sign-in and credential handlers just show
        // its message.
        AppLogger.logError(throwable);
        view.hideLoading();
        view.showError(throwable.getMessage());
    }

    private void handleSignInError(Throwable throwable) {
        view.hideLoading();
        view.showError(throwable.getMessage());
    }

    private void handleCredentialError(Throwable throwable) {
        view.hideLoading();
        view.showError(throwable.getMessage());
    }

}
