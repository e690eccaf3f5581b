/*
 * Connects the ten view fields of HorizontalChapFragment to views in the inflated layout and later
 * clears them. The constructor first runs the superclass binding. It then looks up each id in
 * source, casts it to the field's type, and fails if the view is missing. unbind nulls the same
 * fields, then lets the superclass clear its own fields. A second unbind throws, because target is
 * already null.
 */
package com.cyvivia.app.reader.core.views.chap.horizontal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.chap.ChapterFragment_ViewBinding;

public class HorizontalChapFragment_ViewBinding extends ChapterFragment_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; its null state is what marks the bindings as
   * cleared.
   */
  public HorizontalChapFragment target;

  @UiThread
  public HorizontalChapFragment_ViewBinding(HorizontalChapFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // The quoted field name only labels the error message when a view is missing or has the wrong
    // type.
    target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field 'tvChapName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPr = Utils.findRequiredViewAsType(source, R.id.tv_pr, "field 'tvPr'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.listPage = Utils.findRequiredViewAsType(source, R.id.list_page, "field 'listPage'", ViewPager2.class);
    target.tvStt = Utils.findRequiredViewAsType(source, R.id.tv_stt, "field 'tvStt'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvReadPercent = Utils.findRequiredViewAsType(source, R.id.tv_read_percent, "field 'tvReadPercent'", TextView.class);
    target.chapContent = Utils.findRequiredViewAsType(source, R.id.chap_content, "field 'chapContent'", FrameLayout.class);
    target.statusContent = Utils.findRequiredViewAsType(source, R.id.status_content, "field 'statusContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalChapFragment target = this.target;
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
    target.chapContent = null;
    target.statusContent = null;

    // The superclass is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
