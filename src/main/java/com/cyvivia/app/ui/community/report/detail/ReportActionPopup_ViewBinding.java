/*
 * Looks up the popup's two menu rows in the inflated view and stores them in its fields; unbind
 * clears those fields again.
 */
package com.cyvivia.app.ui.community.report.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ReportActionPopup_ViewBinding implements Unbinder {
  public ReportActionPopup target;

  @UiThread
  public ReportActionPopup_ViewBinding(ReportActionPopup target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not a LinearLayout, and names the field in
    // the message.
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActionPopup target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEdit = null;
    target.llDelete = null;
  }
}
