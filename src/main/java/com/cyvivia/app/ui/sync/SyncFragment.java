/*
 * Lets the user sign in with a Google account that grants Drive file access, then back up or
 * restore through a SyncPresenter. onViewCreated hands the last signed-in account, possibly null,
 * to the presenter. The sign-in and login-another buttons both go through startSignIn, whose
 * result returns in onActivityResult and reaches the presenter through handleSignInResult. The
 * SignInView methods below switch between the signed-out layout, the account and sync controls and
 * the progress views, and onGoogleAccountReceived builds the DriveRepository that the presenter is
 * given for its work.
 */
package com.cyvivia.app.ui.sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import unnamed.AuthState;
import unnamed.PresenterFragment;
import unnamed.DriveRepository;
import unnamed.KeyboardUtils;
import unnamed.SignInView;
import unnamed.SyncPresenter;
import unnamed.SyncPresenterImpl;
import unnamed.ToastUtils;

public final class SyncFragment extends PresenterFragment<SyncPresenter> implements SignInView {

    @BindView(R.id.btn_google_sign_in)
    public FlatButton btnGoogleSignIn;

    @BindView(R.id.progress_bar)
    public CircularProgressIndicator progressBar;

    @BindView(R.id.tv_progress)
    public FontTextView tvProgress;

    @BindView(R.id.tv_status)
    public FontTextView tvStatus;

    @BindView(R.id.bt_backup)
    public FlatButton btBackup;

    @BindView(R.id.bt_restore)
    public FlatButton btRestore;

    @BindView(R.id.iv_left)
    public ImageView ivLeft;

    @BindView(R.id.tv_title)
    public FontTextView tvTitle;

    @BindView(R.id.ll_toolbar)
    public LinearLayout llToolbar;

    @BindView(R.id.ll_sync)
    public LinearLayout llSync;

    @BindView(R.id.tv_checking)
    public FontTextView tvChecking;

    @BindView(R.id.tv_user_name)
    public FontTextView tvUserName;

    @BindView(R.id.tv_email)
    public FontTextView tvEmail;

    @BindView(R.id.bt_login_another)
    public FlatButton btLoginAnother;

    @BindView(R.id.ll_account)
    public LinearLayout llAccount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sync;
    }

    @Override
    public SyncPresenter createPresenter() {
        return new SyncPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sign-in and login-another buttons get plain listeners here, while back, backup and
        // restore are wired by the view binding.
        btnGoogleSignIn.setOnClickListener(this::onGoogleSignInClick);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireContext());
        // The account is null when no one has signed in on this device; startSignIn also passes
        // null.
        presenter.setAccount(account);

        btLoginAnother.setOnClickListener(this::onLoginAnotherClick);
    }

    //region OnClick
    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.bt_backup)
    public void onBackup() {
        presenter.backup();
    }

    @OnClick(R.id.bt_restore)
    public void onRestore() {
        presenter.restore();
    }

    private void onGoogleSignInClick(View view) {
        startSignIn();
    }

    private void onLoginAnotherClick(View view) {
        startSignIn();
    }
    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1003:
                // Only RESULT_OK is handled, so any other result code from the sign-in screen is
                // ignored, and request codes other than the 1003 sent by startSignIn fall through
                // the switch with no effect.
                if (resultCode == Activity.RESULT_OK) {
                    handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
                }
        }
    }

    public final void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws when sign-in failed. The error is shown and the presenter keeps the
            // account it had, which is null after startSignIn, so the signed-out layout stays.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            presenter.setAccount(account);
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtils.makeError(requireContext(), GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()), 1, true).show();
        }
    }

    @Override
    public void showMainScreen() {
        // The four result methods below differ only in their toast; each then hides the status
        // text, spinner and percent that showNetworkError makes visible.
        ToastUtils.makeSuccess(requireContext(), getString(R.string.backup_completed), 1, true).show();

        tvStatus.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
    }

    @Override
    public void navigateBack() {
        ToastUtils.makeSuccess(requireContext(), getString(R.string.restore_completed), 1, true).show();

        tvStatus.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        ToastUtils.makeError(requireContext(), getString(R.string.backup_error), 1, true).show();

        tvStatus.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
    }

    @Override
    public void showPasswordError() {
        ToastUtils.makeError(requireContext(), getString(R.string.restore_error), 1, true).show();

        tvStatus.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
    }

    @Override
    public void showEmailSent() {
        // The layout is reset to signed-out before the checking_error toast is shown.
        clearInput();

        ToastUtils.makeErrorRes(requireContext(), R.string.checking_error).show();
    }

    @Override
    public void onSignInSuccess() {
        tvChecking.setVisibility(View.VISIBLE);
        tvChecking.setText(R.string.checking);
    }

    @Override
    public void onGoogleAccountReceived(GoogleSignInAccount account) {
        // The Drive service is built for this account with the app name from resources, and the
        // repository wrapping it is handed to the presenter last, after the account views are
        // filled.
        Drive drive = DriveRepository.createDriveService(requireContext(), account, getString(R.string.app_name));

        DriveRepository repository = new DriveRepository(drive);

        btnGoogleSignIn.setVisibility(View.GONE);

        llAccount.setVisibility(View.VISIBLE);
        tvUserName.setText(account.getDisplayName());
        tvEmail.setText(account.getEmail());

        presenter.setRepository(repository);
    }

    @Override
    public void showErrorMessage(String message, int progress) {
        // A negative progress clears the percent: 37 shows as 37%, while -1 shows nothing.
        if (progress >= 0) {
            tvProgress.setText(progress + "%");
        } else {
            tvProgress.setText("");
        }
        tvStatus.setText(message);
    }

    @Override
    public void showLoginScreen() {
        llSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        // Swaps the checking line for the status text, spinner and percent, which the later result
        // methods hide again.
        tvChecking.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthState(AuthState authState) {
        tvChecking.setVisibility(View.VISIBLE);
        // The backup time from the AuthState is formatted with a fixed year-first, 24-hour pattern
        // and inserted into the last_backup string; both backup and restore are then shown.
        tvChecking.setText(getString(R.string.last_backup, KeyboardUtils.formatDate(authState.getTime(), "yyyy/MM/dd HH:mm:ss")));
        btBackup.setVisibility(View.VISIBLE);
        btRestore.setVisibility(View.VISIBLE);
        llSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // With no backup found, backup stays available and restore is hidden.
        btBackup.setVisibility(View.VISIBLE);
        btRestore.setVisibility(View.GONE);
        tvChecking.setVisibility(View.VISIBLE);
        tvChecking.setText(R.string.backup_not_found);
        llSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        llSync.setVisibility(View.GONE);
    }

    @Override
    public void clearInput() {
        // Restores the signed-out layout: among the views touched here, only the sign-in button
        // stays visible.
        btnGoogleSignIn.setVisibility(View.VISIBLE);

        llAccount.setVisibility(View.GONE);

        tvStatus.setVisibility(View.GONE);

        llSync.setVisibility(View.GONE);

        tvChecking.setVisibility(View.GONE);
    }

    public final void startSignIn() {
        presenter.setAccount(null);

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The request asks for the Drive file scope and the email, which onGoogleAccountReceived
        // later shows in the account views.
        builder.requestScopes(new Scope(DriveScopes.DRIVE_FILE));
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();

        GoogleSignInClient client = GoogleSignIn.getClient(requireContext(), gso);
        // Signing out the client first keeps the sign-in intent from quietly reusing the previous
        // account, which the login-another button depends on.
        client.signOut();

        // Request code 1003 must match the case in onActivityResult.
        startActivityForResult(client.getSignInIntent(), 1003);
    }
}
