package unnamed;

/**
 * The register dialog as RegisterPresenter drives it.
 */
public interface RegisterView {

    void showLoading();

    void hideLoading();

    void showNameEmpty();

    void showEmailEmpty();

    void showInvalidEmail();

    void showPasswordEmpty();

    void showPasswordTooShort();

    void onRegisterError(Throwable e);

    void onRegisterSuccess();
}
