/*
 * Wires ReportStatusViewHolder's reason text and status icon to views found in the row and drops
 * both references on unbind. Both lookups are required, so the layout must contain tv_reason as a
 * TextView and iv_status as an ImageView.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ReportStatusViewHolder_ViewBinding implements Unbinder {
  public ReportStatusViewHolder target;

  @UiThread
  public ReportStatusViewHolder_ViewBinding(ReportStatusViewHolder target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportStatusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call throw at the check above.
    this.target = null;

    target.tvReason = null;
    target.ivStatus = null;
  }
}
