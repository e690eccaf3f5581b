/*
 * Fills ReportFieldViewHolder's title view from the row's view tree and clears it on unbind. The
 * string passed with the id names the field in the error that findRequiredViewAsType raises when
 * the view is missing or has the wrong type.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ReportFieldViewHolder_ViewBinding implements Unbinder {
  public ReportFieldViewHolder target;

  @UiThread
  public ReportFieldViewHolder_ViewBinding(ReportFieldViewHolder target, View source) {
    this.target = target;

    target.tvReportFieldTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_field_title, "field 'tvReportFieldTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFieldViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field, so any later unbind call fails at the null check instead
    // of touching the holder.
    this.target = null;

    target.tvReportFieldTitle = null;
  }
}
