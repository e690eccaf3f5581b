/*
 * Connects a HomeSearchFragment to its layout. It fills the four view fields by ID and wires the
 * filter icon to onFilter, and unbind undoes both. unbind may run once; a second call throws.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  public HomeSearchFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  public View filterView;

  @UiThread
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchPager = Utils.findRequiredViewAsType(source, R.id.search_pager, "field 'searchPager'", ViewPager.class);
    target.searchTab = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'searchTab'", TabLayout.class);
    // Each required lookup throws if its ID is missing or the view has another type, so
    // fragment_home_search must hold all of these views.
    target.listSuggest = Utils.findRequiredViewAsType(source, R.id.list_suggest, "field 'listSuggest'", RecyclerView.class);
    filterView = Utils.findRequiredView(source, R.id.iv_filter, "method 'onFilter'");
    // DebouncingOnClickListener drops clicks that arrive before an earlier one has been handled,
    // so rapid repeat taps on the filter icon do not call onFilter again right away.
    filterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchPager = null;
    target.searchTab = null;
    target.listSuggest = null;

    // Removing the listener stops the anonymous listener, which holds the fragment, from calling
    // onFilter after unbind.
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
