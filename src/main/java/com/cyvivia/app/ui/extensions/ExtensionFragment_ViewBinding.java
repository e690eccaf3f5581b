/*
 * Binds ExtensionFragment's view fields and click handlers to the views in its inflated layout,
 * and undoes the binding in unbind. Each required lookup fails with the given description if the
 * id is missing from the layout. Clicks go through DebouncingOnClickListener, which drops a click
 * that arrives right after another. Views with click listeners are kept in fields so that unbind
 * can remove the listeners.
 */
package com.cyvivia.app.ui.extensions;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

public class ExtensionFragment_ViewBinding implements Unbinder {
  public ExtensionFragment target;

  public View viewSearch;

  public View viewBack;

  public View viewMore;

  @UiThread
  public ExtensionFragment_ViewBinding(final ExtensionFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_extension, "field 'tabLayout'", TabLayout.class);
    target.pagerExtension = Utils.findRequiredViewAsType(source, R.id.pager_extension, "field 'pagerExtension'", ViewPager.class);
    // iv_search is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'openSearch'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSearch();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onShowMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so that the popup can use it as its drop-down anchor.
        target.onShowMore(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionFragment target = this.target;
    // A second unbind throws. target is cleared first so that any later call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is released.
    target.tabLayout = null;
    target.pagerExtension = null;
    target.ivSearch = null;
    target.searchView = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
