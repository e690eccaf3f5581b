/*
 * Shows a sign-in dialog that offers email-and-password login and Google sign-in, passes the
 * credentials to its presenter (createPresenter supplies a LoginPresenter), and reports the
 * LoginView callbacks through messages and a loading view. Email login reads both fields when the
 * login button is clicked. Google sign-in launches the account picker with RC_SIGN_IN, and
 * onActivityResult hands the returned account's email and ID token to the presenter. On success
 * the dialog notifies a UserChangedCallback parent if there is one and dismisses itself. The
 * lost-password link swaps this dialog for LostPassFragment.
 */
package com.cyvivia.app.ui.user.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.user.lostpass.LostPassFragment;
import com.cyvivia.app.widget.FlatButton;

import unnamed.BaseFragment;
import unnamed.UserChangedCallback;
import unnamed.DisplayUtils;
import unnamed.LoginContract;
import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.ToastUtils;

public final class LoginDialogFragment extends BaseFragment<LoginContract>
    implements LoginView {
  /**
   * Request code passed to startActivityForResult in startGoogleSignIn; onActivityResult acts only
   * on results that carry this same code.
   */
  private static final int RC_SIGN_IN = 1003;
  @BindView(R.id.ed_mail) public EditText edEmail;
  @BindView(R.id.ed_password) public EditText edPassword;
  @BindView(R.id.btn_login) public View btnLogin;
  @BindView(R.id.load_view) public View loadView;
  @BindView(R.id.btn_google_sign_in) public FlatButton btnSignInGoogle;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_login_dialog;
  }

  public static LoginDialogFragment newInstance() {
    Bundle args = new Bundle();
    LoginDialogFragment fragment = new LoginDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // getDialog() is null when the fragment is shown embedded rather than as a dialog, and then no
    // sizing happens.
    if (dialog != null) {
      // Limit the dialog width to 340dp or 95% of the screen width
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      // For a 1080 px wide screen where dpToPx(340) gives 1020 px, 95% is 1026 px, so the width is
      // 1020; on a 720 px screen 684 px is smaller and wins.
      int width =
          (int) Math.min(DisplayUtils.dpToPx(340.0F), metrics.widthPixels * 0.95);
      dialog.setCanceledOnTouchOutside(true);
      dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override public LoginContract createPresenter() {
    return new LoginPresenter();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The Google button is wired here by hand, because the binding class only stores it in
    // btnSignInGoogle and sets no listener on it.
    btnSignInGoogle.setOnClickListener(v -> onGoogleSignInClick(v));
  }

  @OnClick(R.id.tv_lost_pass) public void onLossPast() {
    // The reset dialog is shown through this fragment's own manager before this one is dismissed,
    // so the user moves straight from one dialog to the next.
    LostPassFragment.newInstance().show(getFragmentManager(), "");
    dismiss();
  }

  @OnClick(R.id.btn_login) public void onLogin() {
    // Both values are passed exactly as typed, untrimmed and possibly empty.
    String email = edEmail.getText().toString();
    String pass = edPassword.getText().toString();
    presenter.loginWithEmail(email, pass);
  }

  @Override public void showEmailEmpty() {
    ToastUtils.error(requireContext(), R.string.email_empty).show();
  }

  @Override public void showInvalidEmail() {
    ToastUtils.error(requireContext(), R.string.email_error).show();
  }

  @Override public void showPasswordEmpty() {
    ToastUtils.error(requireContext(), R.string.pass_empty).show();
  }

  @Override public void showPasswordTooShort() {
    ToastUtils.error(requireContext(), R.string.pass_short).show();
  }

  @Override public void showError(String message) {
    ToastUtils.text(requireContext(), message).show();
  }

  @Override public void onLoginSuccess() {
    ToastUtils.success(requireContext(), R.string.login_success).show();
    // Only a parent fragment that implements UserChangedCallback is told. When shown from an activity there
    // is no parent, and nothing runs.
    Fragment fragment = getParentFragment();
    if (fragment instanceof UserChangedCallback) {
      ((UserChangedCallback) fragment).run();
    }
    dismiss();
  }

  @Override public void showLoading() {
    // INVISIBLE keeps the button's space in the layout, so the dialog does not change size while
    // the load view shows.
    btnLogin.setVisibility(View.INVISIBLE);
    loadView.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    btnLogin.setVisibility(View.VISIBLE);
    loadView.setVisibility(View.GONE);
  }

  // region Google Sign In

  private void onGoogleSignInClick(View view) {
    startGoogleSignIn();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // getSignedInAccountFromIntent turns the returned intent, which may be null, into a completed
    // Task.
    if (requestCode == RC_SIGN_IN) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      handleGoogleSignInResult(task);
    }
  }

  public final void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
    try {
      // getResult throws the ApiException when sign-in failed or was cancelled, so the following
      // lines run only with a real account.
      GoogleSignInAccount account = completedTask.getResult(ApiException.class);
      // The email serves as the identifier and the ID token as the credential; both are filled in
      // only because startGoogleSignIn requests them.
      String id = account.getEmail();
      String token = account.getIdToken();
      presenter.loginWithToken(id, token);
    } catch (ApiException e) {
      // A failed or cancelled sign-in is ignored.
    }
  }

  public final void startGoogleSignIn() {
    // requestIdToken with default_web_client_id and requestEmail are what make getIdToken and
    // getEmail return values in handleGoogleSignInResult.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.default_web_client_id))
        .requestEmail()
        .build();
    GoogleSignInClient client = GoogleSignIn.getClient(requireContext(), gso);
    // Signing out first clears any account cached by an earlier sign-in, so the picker is offered
    // again; the returned task is not waited on.
    client.signOut();
    Intent signInIntent = client.getSignInIntent();
    startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  // endregion
}
