/*
 * Connects NameTabFragment to its layout. It stores the tab layout and the pager on the fragment
 * and sets click listeners on the back, more and add views, each forwarding to the matching
 * fragment method; unbind clears all of them.
 */
package com.cyvivia.app.reader.core.views.setting.name;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

public class NameTabFragment_ViewBinding implements Unbinder {
  public NameTabFragment target;

  public View viewLeft;

  public View viewAdd;

  public View viewMore;

  @UiThread
  public NameTabFragment_ViewBinding(final NameTabFragment target, View source) {
    this.target = target;

    View view;
    target.tabName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'tabName'", TabLayout.class);
    target.pagerName = Utils.findRequiredViewAsType(source, R.id.pager_name, "field 'pagerName'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onShowMore'");
    viewMore = view;
    // The clicked view is passed on so the popup can be anchored under it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMore(v);
      }
    });
    // Each listener is debounced, so a second click that arrives before the first has been handled
    // is dropped rather than opening a second dialog.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddName'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameTabFragment target = this.target;
    // Unbinding twice throws; the listeners are removed so the views no longer hold the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabName = null;
    target.pagerName = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
