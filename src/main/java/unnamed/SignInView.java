/*
 * Callbacks a sign-in screen implements: navigation, progress and input control, error reporting
 * by kind or by reason and code, and delivery of a Google account or auth state.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface SignInView extends MvpView {

    void showLoginScreen();

    void showPasswordError();

    void showNetworkError();

    void showRetry();

    void showMainScreen();

    void showProgress();

    void hideProgress();

    void navigateBack();

    void onSignInSuccess();

    void showEmailSent();

    void onGoogleAccountReceived(GoogleSignInAccount account);

    void clearInput();

    void showErrorMessage(String reason, int errorCode);

    void showAuthState(AuthState state);
}
