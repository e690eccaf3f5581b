/*
 * Binds MoreFragment's tab strip and pager fields and routes clicks on the left icon to onBack;
 * unbind nulls the fields and detaches that click listener.
 */
package com.cyvivia.app.ui.home.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

public class MoreFragment_ViewBinding implements Unbinder {
  public MoreFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View backView;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.tabMore = Utils.findRequiredViewAsType(source, R.id.tab_more, "field 'tabMore'", TabLayout.class);
    target.pagerMore = Utils.findRequiredViewAsType(source, R.id.pager_more, "field 'pagerMore'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    // Butter Knife's debouncing listener drops clicks that follow another in quick succession, so
    // a rapid double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMore = null;
    target.pagerMore = null;

    // Removing the listener stops a later click from calling onBack on a fragment whose bindings
    // are gone.
    backView.setOnClickListener(null);
    backView = null;
  }
}
