package unnamed;

/**
 * Sign-in actions of the login dialog: e-mail and password, or a Google account's ID token.
 */
public interface LoginContract extends MvpPresenter<LoginView> {

    void loginWithEmail(String email, String password);

    void loginWithToken(String email, String idToken);
}
