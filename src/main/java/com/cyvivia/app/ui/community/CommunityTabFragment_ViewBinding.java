/*
 * Connects CommunityTabFragment's layout views to its fields and its header click handlers, and
 * undoes that in unbind. The constructor fills the pager, tab strip and search bar fields with
 * required lookups that throw if an id is missing or has the wrong type. It then attaches
 * debouncing click listeners to the back, chat and search icons that call onBack, onChat and
 * onSearch. The clicked views are kept in fields so unbind can detach their listeners later.
 */
package com.cyvivia.app.ui.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

public class CommunityTabFragment_ViewBinding implements Unbinder {
  public CommunityTabFragment target;

  public View viewBack;

  public View viewChat;

  public View viewSearch;

  @UiThread
  public CommunityTabFragment_ViewBinding(final CommunityTabFragment target, View source) {
    this.target = target;

    // One local is reused for each clicked view before it is stored in its own field.
    View view;
    target.communityPager = Utils.findRequiredViewAsType(source, R.id.pager_community, "field 'communityPager'", ViewPager.class);
    target.communityTab = Utils.findRequiredViewAsType(source, R.id.tab_community, "field 'communityTab'", TabLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onChat'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTabFragment target = this.target;
    // target is cleared before anything else, so a second unbind call reaches this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityPager = null;
    target.communityTab = null;
    target.searchView = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the
    // fragment is no longer reachable from its views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
