/*
 * Binds the discovery fragment's views from its inflated layout into the fragment's fields and
 * wires four clickable views to its handler methods. The constructor does all lookups, failing at
 * once if a required view is absent, and keeps references to the four clickable views so unbind
 * can detach their listeners. unbind clears the fragment's fields and these references and may run
 * only once per binding.
 */
package com.cyvivia.app.ui.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class DiscoveryFragment_ViewBinding implements Unbinder {
  public DiscoveryFragment target;

  public View ivSearchView;

  public View ivMoreView;

  public View btnBackView;

  public View btnSearchView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the view is missing or of another type, so a
    // layout change breaks here rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llPlugin = Utils.findRequiredView(source, R.id.ll_plugin, "field 'llPlugin'");
    target.tabDiscovery = Utils.findRequiredViewAsType(source, R.id.tab_discovery, "field 'tabDiscovery'", TabLayout.class);
    target.pageDiscovery = Utils.findRequiredViewAsType(source, R.id.page_discovery, "field 'pageDiscovery'", ViewPager.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
    target.unsupportedView = Utils.findRequiredView(source, R.id.ll_unsupported, "field 'unsupportedView'");
    target.btnViewSource = Utils.findRequiredView(source, R.id.btn_view_source, "field 'btnViewSource'");
    // This view fills a field and also carries a handler, so it is kept in ivSearchView as well,
    // letting unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearchClick'");
    target.ivSearch = view;
    ivSearchView = view;
    // ButterKnife's debouncing listener ignores a repeat click that comes before the first has
    // been handled, so one tap never runs onSearchClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    target.bottomPlugin = Utils.findRequiredView(source, R.id.ll_bottom_plugin, "field 'bottomPlugin'");
    target.listPlugin = Utils.findRequiredViewAsType(source, R.id.list_bottom_plugin, "field 'listPlugin'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.behindView = Utils.findRequiredView(source, R.id.view_behind, "field 'behindView'");
    // Only a handler is bound here; the clicked view itself is passed on so the popup can anchor
    // to it.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClick'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The btn_search view runs onSearch, which opens the extension screen.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches repeated calls.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.tvTitle = null;
    target.llPlugin = null;
    target.tabDiscovery = null;
    target.pageDiscovery = null;
    target.ivThumb = null;
    target.emptyView = null;
    target.unsupportedView = null;
    target.btnViewSource = null;
    target.ivSearch = null;
    target.bottomPlugin = null;
    target.listPlugin = null;
    target.searchView = null;
    target.behindView = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
