/*
 * Connects a LoginDialogFragment to its inflated views. The constructor looks up each view by id,
 * stores it in the fragment's public fields and attaches debounced click listeners that call
 * onLogin and onLossPast. unbind undoes this and may run only once, since it clears target first
 * and a second call then throws.
 */
package com.cyvivia.app.ui.user.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public final class LoginDialogFragment_ViewBinding implements Unbinder {
  public LoginDialogFragment target;

  public View viewBtnLogin;

  public View viewTvLostPass;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw an IllegalStateException that names the
    // quoted field or method when the id is missing from the layout or the view has the wrong
    // type.
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_mail, "field 'edEmail'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = view;
    viewBtnLogin = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.btnSignInGoogle = Utils.findRequiredViewAsType(source, R.id.btn_google_sign_in, "field 'btnSignInGoogle'", FlatButton.class);
    view = Utils.findRequiredView(source, R.id.tv_lost_pass, "method 'onLossPast'");
    viewTvLostPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLossPast();
      }
    });
  }

  @Override
  public void unbind() {
    LoginDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEmail = null;
    target.edPassword = null;
    target.btnLogin = null;
    target.loadView = null;
    target.btnSignInGoogle = null;

    // Listeners are cleared through the binding's own view references, because the fragment's
    // fields were already nulled above.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvLostPass.setOnClickListener(null);
    viewTvLostPass = null;
  }
}
