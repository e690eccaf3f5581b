package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

/**
 * Fills the five ReportTitleViewHolder views from the inflated header: title text, status
 * container, status icon, status text and type text. unbind drops all five references. Every
 * lookup is required, and each found view is cast to the stated class, so a missing id or a view
 * of another type makes construction fail. A binding is meant to be unbound once, after which the
 * holder's view fields are null.
 */
public class ReportTitleViewHolder_ViewBinding implements Unbinder {
  public ReportTitleViewHolder target;

  @UiThread
  public ReportTitleViewHolder_ViewBinding(ReportTitleViewHolder target, View source) {
    this.target = target;

    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the view fields means a repeated unbind stops at the check above.
    this.target = null;

    target.tvReportTitle = null;
    target.llStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvType = null;
  }
}
