/*
 * Connects ShareDialogFragment's fields and click handlers to the views of its inflated layout,
 * and disconnects them again. The constructor finds each view by id in source, casts it and stores
 * it on the target, and it wires the back and save icons to onBack and save through debounced
 * click listeners. unbind nulls those fields and removes the listeners so the views can be
 * released.
 */
package com.cyvivia.app.reader.core.views.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  public ShareDialogFragment target;

  /**
   * backView and saveView are kept only so unbind can remove their click listeners.
   */
  public View backView;

  public View saveView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.pagerShare = Utils.findRequiredViewAsType(source, R.id.pager_share, "field 'pagerShare'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.iv_save, "field 'btnSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.tabShare = Utils.findRequiredViewAsType(source, R.id.tab_share, "field 'tabShare'", TabLayout.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    // A second call throws, because the first call clears this.target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerShare = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnSave = null;
    target.tabShare = null;
    target.contentView = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
