package unnamed;

/**
 * Action of the password-reset dialog.
 */
public interface LostPassContract extends BaseView2<LoadingView> {

    void resetPassword(String email);
}
