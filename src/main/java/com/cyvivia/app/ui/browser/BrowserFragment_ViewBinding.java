/*
 * Connects a browser fragment to the views of an inflated layout. The constructor looks up each
 * required id and stores the view on the fragment, casting it where the field needs a specific
 * type. It also attaches click handlers that call the fragment's methods. Views that carry a
 * handler are kept in this object's own fields so unbind can reach them later. unbind must come
 * after the constructor and may run once: it clears the fragment's view fields and detaches every
 * handler, and a second call throws.
 */
package com.cyvivia.app.ui.browser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cyvivia.app.ui.browser.view.BrowserTranslateTabLayout;
import com.cyvivia.app.widget.SearchInputView;
import com.cyvivia.app.widget.WebProgress;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null. That null is how a repeated unbind is
   * detected.
   */
  public BrowserFragment target;

  /**
   * Each view field below keeps the exact view that was given a click handler. This lets unbind
   * reach it even when the fragment has no field for it, as with the two add-tab buttons and the
   * fake tab view.
   */
  public View viewTabCount;

  public View viewMore;

  public View viewDownload;

  public View viewUrl;

  public View viewTabView;

  public View viewAddTab;

  public View viewAddTab1;

  public View viewFakeTab;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment fragment, View source) {
    this.target = fragment;
    fragment.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    fragment.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    fragment.edtUrl = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'edtUrl'", SearchInputView.class);
    // A view that both fills a field and gets a handler is looked up once untyped and then cast.
    // The same instance therefore serves the fragment field, the stored reference and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_tab_count, "field 'tvTabCount' and method 'onShowTabList'");
    fragment.tvTabCount = Utils.castView(view, R.id.tv_tab_count, "field 'tvTabCount'", TextView.class);
    this.viewTabCount = view;
    // The debouncing listener drops taps that arrive before the main thread has run the re-enable
    // step queued by the previous tap. A fast double tap therefore calls onShowTabList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onShowTabList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'showMore'");
    fragment.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageView.class);
    this.viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler passes the clicked view on to the fragment; the others call
        // no-argument methods.
        fragment.showMore(v);
      }
    });
    fragment.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", RecyclerView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", WebProgress.class);
    // The download icon is stored as a plain View, so no cast step is needed before it gets its
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'btnDownload' and method 'onShowDetail'");
    fragment.btnDownload = view;
    this.viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onShowDetail();
      }
    });
    // homeView, like suggestLayout and dividerTranslateTab, is kept as a plain View with no type
    // check.
    fragment.homeView = Utils.findRequiredView(source, R.id.ll_home, "field 'homeView'");
    fragment.homePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'homePager'", ViewPager.class);
    fragment.homeTab = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'homeTab'", TabLayout.class);
    fragment.suggestList = Utils.findRequiredViewAsType(source, R.id.list_suggest, "field 'suggestList'", RecyclerView.class);
    fragment.searchEngineList = Utils.findRequiredViewAsType(source, R.id.list_search_engine, "field 'searchEngineList'", RecyclerView.class);
    fragment.keyboardWatchLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'keyboardWatchLayout'", KeyboardRootLayout.class);
    fragment.suggestLayout = Utils.findRequiredView(source, R.id.suggest_layout, "field 'suggestLayout'");
    fragment.ivSearchEngine = Utils.findRequiredViewAsType(source, R.id.iv_search_engine, "field 'ivSearchEngine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'showInput'");
    fragment.tvUrl = Utils.castView(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
    this.viewUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.showInput();
      }
    });
    fragment.rlSuggestInput = Utils.findRequiredViewAsType(source, R.id.rl_suggest_input, "field 'rlSuggestInput'", RelativeLayout.class);
    fragment.ivSuggestIco = Utils.findRequiredViewAsType(source, R.id.iv_suggest_ico, "field 'ivSuggestIco'", ImageView.class);
    fragment.tvSuggestTitle = Utils.findRequiredViewAsType(source, R.id.tv_suggest_title, "field 'tvSuggestTitle'", TextView.class);
    fragment.tvSuggestUrl = Utils.findRequiredViewAsType(source, R.id.tv_suggest_url, "field 'tvSuggestUrl'", TextView.class);
    fragment.ivSuggestEdit = Utils.findRequiredViewAsType(source, R.id.iv_suggest_edit, "field 'ivSuggestEdit'", ImageView.class);
    fragment.ivSuggestCopy = Utils.findRequiredViewAsType(source, R.id.iv_suggest_copy, "field 'ivSuggestCopy'", ImageView.class);
    fragment.llTranslateTab = Utils.findRequiredViewAsType(source, R.id.ll_translate_tab, "field 'llTranslateTab'", LinearLayout.class);
    fragment.translateLanguageTab = Utils.findRequiredViewAsType(source, R.id.translate_language_tab, "field 'translateLanguageTab'", BrowserTranslateTabLayout.class);
    fragment.btnCloseTranslateTab = Utils.findRequiredViewAsType(source, R.id.btn_close_translate_tab, "field 'btnCloseTranslateTab'", ImageView.class);
    fragment.dividerTranslateTab = Utils.findRequiredView(source, R.id.divider_translate_tab, "field 'dividerTranslateTab'");
    // Both tabView and the fake tab view further down route to onCloseTabList, so tapping either
    // has the same effect.
    view = Utils.findRequiredView(source, R.id.tab_view, "field 'tabView' and method 'onCloseTabList'");
    fragment.tabView = Utils.castView(view, R.id.tab_view, "field 'tabView'", LinearLayout.class);
    this.viewTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onCloseTabList();
      }
    });
    fragment.tabListFull = Utils.findRequiredViewAsType(source, R.id.tab_list_full, "field 'tabListFull'", RecyclerView.class);
    // Both add-tab buttons route to onAddTab. Neither is stored on the fragment, so viewAddTab and
    // viewAddTab1 are the only references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.btn_add_tab, "method 'onAddTab'");
    this.viewAddTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onAddTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_tab1, "method 'onAddTab'");
    this.viewAddTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onAddTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.fake_view_tab, "method 'onCloseTabList'");
    this.viewFakeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onCloseTabList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first means a second unbind finds null and throws rather than clearing
      // again.
      this.target = null;
      // After these lines the fragment no longer holds the views. Any fragment code that reads
      // them after unbind gets null.
      fragment.root = null;
      fragment.llInput = null;
      fragment.edtUrl = null;
      fragment.tvTabCount = null;
      fragment.btnMore = null;
      fragment.tabList = null;
      fragment.progressBar = null;
      fragment.btnDownload = null;
      fragment.homeView = null;
      fragment.homePager = null;
      fragment.homeTab = null;
      fragment.suggestList = null;
      fragment.searchEngineList = null;
      fragment.keyboardWatchLayout = null;
      fragment.suggestLayout = null;
      fragment.ivSearchEngine = null;
      fragment.tvUrl = null;
      fragment.rlSuggestInput = null;
      fragment.ivSuggestIco = null;
      fragment.tvSuggestTitle = null;
      fragment.tvSuggestUrl = null;
      fragment.ivSuggestEdit = null;
      fragment.ivSuggestCopy = null;
      fragment.llTranslateTab = null;
      fragment.translateLanguageTab = null;
      fragment.btnCloseTranslateTab = null;
      fragment.dividerTranslateTab = null;
      fragment.tabView = null;
      fragment.tabListFull = null;
      // Each listener captures the fragment, so it is removed before the reference is dropped.
      // None of these fields can be null here, because the constructor either set every one or
      // threw before an instance existed.
      this.viewTabCount.setOnClickListener(null);
      this.viewTabCount = null;
      this.viewMore.setOnClickListener(null);
      this.viewMore = null;
      this.viewDownload.setOnClickListener(null);
      this.viewDownload = null;
      this.viewUrl.setOnClickListener(null);
      this.viewUrl = null;
      this.viewTabView.setOnClickListener(null);
      this.viewTabView = null;
      this.viewAddTab.setOnClickListener(null);
      this.viewAddTab = null;
      this.viewAddTab1.setOnClickListener(null);
      this.viewAddTab1 = null;
      this.viewFakeTab.setOnClickListener(null);
      this.viewFakeTab = null;
    }
  }
}
