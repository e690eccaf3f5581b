/*
 * Extends the parent fragment's binding with the eight views that VerticalChapFragment declares.
 * The constructor lets the superclass bind its own fields first, then looks up each id in the
 * source view as the required type. unbind nulls these fields and the stored target before
 * delegating to the superclass, and it throws if called again.
 */
package com.cyvivia.app.reader.core.views.chap.vertical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.chap.ChapterFragment_ViewBinding;

public class VerticalChapFragment_ViewBinding extends ChapterFragment_ViewBinding {
  public VerticalChapFragment target;

  @UiThread
  public VerticalChapFragment_ViewBinding(VerticalChapFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field 'tvChapName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPr = Utils.findRequiredViewAsType(source, R.id.tv_pr, "field 'tvPr'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.listPage = Utils.findRequiredViewAsType(source, R.id.list_page, "field 'listPage'", RecyclerView.class);
    target.tvStt = Utils.findRequiredViewAsType(source, R.id.tv_stt, "field 'tvStt'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvReadPercent = Utils.findRequiredViewAsType(source, R.id.tv_read_percent, "field 'tvReadPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    VerticalChapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapName = null;
    target.tvTime = null;
    target.tvPr = null;
    target.tvBattery = null;
    target.listPage = null;
    target.tvStt = null;
    target.tvPosition = null;
    target.tvReadPercent = null;

    // The superclass unbind runs last, so a second call fails on the null target here before it
    // reaches the parent's bindings.
    super.unbind();
  }
}
