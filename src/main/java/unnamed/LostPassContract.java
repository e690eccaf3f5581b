package unnamed;

/**
 * Action of the password-reset dialog.
 */
public interface LostPassContract extends MvpPresenter<LoadingView> {

    void resetPassword(String email);
}
