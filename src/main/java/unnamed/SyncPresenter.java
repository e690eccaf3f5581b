package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Presenter of the Google Drive backup screen.
 */
public interface SyncPresenter extends MvpPresenter<SignInView> {
    void setAccount(GoogleSignInAccount account);

    void setRepository(DriveRepository repository);

    void backup();

    void restore();
}
