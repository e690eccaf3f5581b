/*
 * Shows a dialog with a single email field whose send button asks the presenter (a
 * LostPassPresenter from createPresenter) to reset the password for that address. It is opened
 * from LoginDialogFragment's lost-password link and gets the same look: no title, the CustomDialog
 * theme and a width capped in onStart. LostPassFragment_ViewBinding fills the three view fields
 * and sends clicks on the button to onSendResetPass. showEmpty and showContent swap that button
 * with the loading view.
 */
package com.cyvivia.app.ui.user.lostpass;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BaseFragment;
import unnamed.DisplayUtils;
import unnamed.LoadingView;
import unnamed.LostPassContract;
import unnamed.LostPassPresenter;
import unnamed.ToastUtils;

public final class LostPassFragment extends BaseFragment<LostPassContract>
    implements LoadingView {
  /**
   * Set by LostPassFragment_ViewBinding and nulled again by its unbind, so these fields are usable
   * only while the view is bound.
   */
  @BindView(R.id.ed_email) public EditText edEmail;
  @BindView(R.id.btn_send) public View btnSend;
  @BindView(R.id.load_view) public View loadView;

  @Override public int getLayoutId() {
    return R.layout.fragment_lost_pass;
  }

  public static LostPassFragment newInstance() {
    Bundle args = new Bundle();
    LostPassFragment fragment = new LostPassFragment();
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
    // getDialog() is null when the fragment is embedded instead of shown as a dialog, and then the
    // window is left unsized.
    if (dialog != null) {
      // Limit the dialog width to 340dp or 95% of the screen width
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      int width =
          (int) Math.min(DisplayUtils.dpToPx(340.0F), metrics.widthPixels * 0.95);
      dialog.setCanceledOnTouchOutside(true);
      dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override public LostPassContract createPresenter() {
    return new LostPassPresenter();
  }

  @OnClick(R.id.btn_send) public void onSendResetPass() {
    // The email goes out as typed. Nothing in this class dismisses the dialog, but
    // setCanceledOnTouchOutside(true) above lets a tap outside close it.
    presenter.resetPassword(edEmail.getText().toString());
  }

  @Override public void showEmpty() {
    // INVISIBLE keeps the send button's space, so the dialog keeps its size while the load view
    // shows.
    btnSend.setVisibility(View.INVISIBLE);
    loadView.setVisibility(View.VISIBLE);
  }

  @Override public void showContent() {
    btnSend.setVisibility(View.VISIBLE);
    loadView.setVisibility(View.GONE);
  }

  @Override public void showLoading() {
    ToastUtils.error(requireContext(), R.string.email_error).show();
  }

  @Override public void hideLoading() {
    ToastUtils.error(requireContext(), R.string.email_empty).show();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
