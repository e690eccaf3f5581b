package unnamed;

/**
 * The login dialog as LoginPresenter drives it.
 */
public interface LoginView {

    void showLoading();

    void hideLoading();

    void showEmailEmpty();

    void showPasswordEmpty();

    void showInvalidEmail();

    void showPasswordTooShort();

    void showError(String message);

    void onLoginSuccess();
}
