/*
 * Connects a LostPassFragment to its views: the constructor fills edEmail, btnSend and loadView
 * and sends debounced clicks on the send button to onSendResetPass. unbind nulls those fields,
 * removes the listener and throws if it is called a second time.
 */
package com.cyvivia.app.ui.user.lostpass;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public final class LostPassFragment_ViewBinding implements Unbinder {
  public LostPassFragment target;

  public View viewBtnSend;

  @UiThread
  public LostPassFragment_ViewBinding(final LostPassFragment target, View source) {
    this.target = target;

    View view;
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    // A missing btn_send id makes findRequiredView throw with this quoted description.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendResetPass'");
    target.btnSend = view;
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendResetPass();
      }
    });
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  public void unbind() {
    LostPassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEmail = null;
    target.btnSend = null;
    target.loadView = null;

    // The listener is removed through viewBtnSend, because target.btnSend was already set to null.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
