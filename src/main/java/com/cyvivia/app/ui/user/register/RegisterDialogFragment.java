/*
 * Shows a registration dialog that collects a name, email and password and passes them to the
 * presenter (a RegisterPresenter from createPresenter) when the register button is clicked. Its
 * RegisterView callbacks show a message for each empty or invalid field and swap the button for a
 * loading view while work runs. An error is shown only through its message. On success the dialog
 * notifies a UserChangedCallback parent and dismisses itself, in the same way LoginDialogFragment
 * ends a login.
 */
package com.cyvivia.app.ui.user.register;

import android.app.Dialog;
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

import com.cyvivia.app.R;

import unnamed.BaseFragment;
import unnamed.UserChangedCallback;
import unnamed.DisplayUtils;
import unnamed.RegisterContract;
import unnamed.RegisterPresenter;
import unnamed.RegisterView;
import unnamed.ToastUtils;

public final class RegisterDialogFragment extends BaseFragment<RegisterContract>
    implements RegisterView {
  /**
   * Filled by RegisterDialogFragment_ViewBinding and nulled by its unbind, so these fields can be
   * used only while the view is bound.
   */
  @BindView(R.id.ed_name) public EditText edtName;
  @BindView(R.id.ed_mail) public EditText edtEmail;
  @BindView(R.id.ed_password) public EditText edtPassword;
  @BindView(R.id.btn_register) public View btnRegister;
  @BindView(R.id.load_view) public View loadView;

  @Override public int getLayoutId() {
    return R.layout.fragment_register_dialog;
  }

  public static RegisterDialogFragment newInstance() {
    Bundle args = new Bundle();
    RegisterDialogFragment fragment = new RegisterDialogFragment();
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
    // With no dialog, as when the fragment is embedded, this sizing is skipped.
    if (dialog != null) {
      // Limit the dialog width to 340dp or 95% of the screen width
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      // For a 1080 px screen where dpToPx(340) gives 1020 px, min(1020, 1026) is 1020.
      int width =
          (int) Math.min(DisplayUtils.dpToPx(340.0F), metrics.widthPixels * 0.95);
      dialog.setCanceledOnTouchOutside(true);
      dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override public RegisterContract createPresenter() {
    return new RegisterPresenter();
  }

  @OnClick(R.id.btn_register) public void onRegister() {
    // Arguments go in the order name, email, password, each exactly as typed.
    presenter.register(
        edtName.getText().toString(),
        edtEmail.getText().toString(),
        edtPassword.getText().toString());
  }

  @Override public void showInvalidEmail() {
    ToastUtils.error(requireContext(), R.string.email_error).show();
  }

  @Override public void showEmailEmpty() {
    ToastUtils.error(requireContext(), R.string.email_empty).show();
  }

  @Override public void showPasswordEmpty() {
    ToastUtils.error(requireContext(), R.string.pass_empty).show();
  }

  @Override public void showPasswordTooShort() {
    ToastUtils.error(requireContext(), R.string.pass_short).show();
  }

  @Override public void showNameEmpty() {
    ToastUtils.error(requireContext(), R.string.name_empty).show();
  }

  @Override public void showLoading() {
    // INVISIBLE rather than GONE keeps the button's space, so the dialog does not shrink while the
    // load view shows.
    btnRegister.setVisibility(View.INVISIBLE);
    loadView.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    btnRegister.setVisibility(View.VISIBLE);
    loadView.setVisibility(View.GONE);
  }

  @Override public void onRegisterError(Throwable e) {
    // An error whose message is null is dropped without any toast.
    if (e.getMessage() != null) {
      ToastUtils.text(requireContext(), e.getMessage()).show();
    }
  }

  @Override public void onRegisterSuccess() {
    // The success message reuses the login_success string.
    ToastUtils.success(requireContext(), R.string.login_success).show();
    // As after a login, a parent fragment that implements UserChangedCallback is told.
    Fragment fragment = getParentFragment();
    if (fragment instanceof UserChangedCallback) {
      ((UserChangedCallback) fragment).run();
    }
    dismiss();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
