package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Sends Firebase's password-reset e-mail. The dialog (LoadingView) toasts an empty address on
 * hideLoading and an invalid one on showLoading, and shows its spinner between showEmpty and
 * showContent.
 */
public class LostPassPresenter extends BasePresenter<LoadingView> implements LostPassContract {

    @Override
    public void resetPassword(String email) {
        if (TextUtils.isEmpty(email.trim())) {
            view.hideLoading();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showLoading();
            return;
        }
        view.showEmpty();
        addDisposable(FirebaseAuthTasks.sendPasswordResetEmail(FirebaseAuth.getInstance(), email)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(() -> view.showContent(), throwable -> {
                    AppLogger.logError(throwable);
                    view.showContent();
                }));
    }
}
