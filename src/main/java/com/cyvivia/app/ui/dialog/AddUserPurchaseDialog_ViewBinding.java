/*
 * Binds AddUserPurchaseDialog's content text view from a source view and clears it again in
 * unbind.
 */
package com.cyvivia.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class AddUserPurchaseDialog_ViewBinding implements Unbinder {
  public AddUserPurchaseDialog target;

  @UiThread
  public AddUserPurchaseDialog_ViewBinding(AddUserPurchaseDialog target, View source) {
    this.target = target;

    // Fails with an error naming tvContent if the id is missing or the view is not a FontTextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserPurchaseDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
