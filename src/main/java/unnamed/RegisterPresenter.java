/*
 * Checks the registration form, then runs an RxJava chain that creates the Firebase account, takes
 * its ID token and a messaging token, logs in to the API server, saves the returned user and
 * tokens, and sends the chosen name to the profile. Work runs on the IO scheduler, the view hears
 * back on the main one, and any failure in the chain ends in onRegisterError.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;

/**
 * Creates the Firebase account, logs in to the API server with its ID token (as LoginPresenter
 * does), then stores the chosen name on the server profile.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> implements RegisterContract {

    @Override
    public void register(String name, String email, String password) {
        // Checks stop at the first failure, in this order: empty name, email, password, then email
        // format, then length; all three strings must be non-null, since each is trimmed.
        if (TextUtils.isEmpty(name.trim())) {
            view.showNameEmpty();
            return;
        }
        if (TextUtils.isEmpty(email.trim())) {
            view.showEmailEmpty();
            return;
        }
        if (TextUtils.isEmpty(password.trim())) {
            view.showPasswordEmpty();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showInvalidEmail();
            return;
        }
        // Length counts the untrimmed password, so spaces count; e.g. "ab cd " has 6 characters
        // and passes.
        if (password.length() < 6) {
            view.showPasswordTooShort();
            return;
        }

        view.showLoading();
        addDisposable(FirebaseAuthTasks.createUserWithEmailAndPassword(FirebaseAuth.getInstance(), email, password)
                .flatMap(FirebaseAuthTasks::getIdToken)
                .flatMap(idToken -> fetchFcmToken()
                        .flatMap(fcmToken -> ApiClient.getApi().login(idToken, fcmToken)))
                .flatMap(response -> {
                    LoginResult result = response.getData();
                    if (!response.isSuccess() || result == null) {
                        // Throwing here sends an unsuccessful or empty login response to the error
                        // callback below.
                        throw new IllegalStateException(response.getMessage());
                    }
                    // Session data is saved before updateUser runs, so if updateUser fails, the
                    // user and tokens stay saved while the view still gets onRegisterError.
                    UserSession.getInstance().saveUser(result.getUser());
                    UserSession.getInstance().setToken(result.getToken());
                    UserSession.getInstance().setRefreshToken(result.getRefreshToken());
                    return ApiClient.getApi().updateUser(name, null, null, null);
                })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    // A null body keeps the user that was saved at login.
                    if (response.getData() != null) {
                        UserSession.getInstance().saveUser(response.getData());
                    }
                    view.hideLoading();
                    view.onRegisterSuccess();
                }, throwable -> {
                    view.hideLoading();
                    view.onRegisterError(throwable);
                }));
    }

    /**
     * The messaging token, or "" when it can't be had, as at login.
     */
    public final Single<String> fetchFcmToken() {
        return Single.create(emitter -> FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(token -> {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(token);
                    }
                })
                .addOnFailureListener(throwable -> {
                    // A failed token lookup yields "" rather than an error, so login still goes
                    // ahead without a messaging token.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess("");
                    }
                }));
    }
}
