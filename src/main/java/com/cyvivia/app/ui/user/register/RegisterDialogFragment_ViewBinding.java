/*
 * Connects a RegisterDialogFragment to its views: the constructor fills the three text fields, the
 * register button and the load view, and sends debounced clicks on the button to onRegister.
 * unbind nulls every field and removes the listener. It can run only once, since target is cleared
 * first and a repeat call throws.
 */
package com.cyvivia.app.ui.user.register;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public final class RegisterDialogFragment_ViewBinding implements Unbinder {
  public RegisterDialogFragment target;

  public View viewBtnRegister;

  @UiThread
  public RegisterDialogFragment_ViewBinding(final RegisterDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is absent or the view is not
    // an EditText.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edtName'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.ed_mail, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegister'");
    target.btnRegister = view;
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  public void unbind() {
    RegisterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnRegister = null;
    target.loadView = null;

    // The listener is cleared through viewBtnRegister, since target.btnRegister is already null at
    // this point.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
