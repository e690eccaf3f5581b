/*
 * Binds DrawerFragment's eight view fields to a layout and sends clicks on the cover, refresh and
 * sort images to onShowDetail, onRefresh and onChangeSort. The constructor looks up and casts each
 * view, and for the three clickable ones keeps the view and attaches a debouncing listener. unbind
 * nulls the fields and detaches those listeners, and throws if called a second time.
 */
package com.cyvivia.app.reader.core.views.drawer;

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

public class DrawerFragment_ViewBinding implements Unbinder {
  public DrawerFragment target;

  /**
   * Kept so unbind can remove each listener after the fragment's fields are cleared.
   */
  public View viewIvCover;

  public View viewIvRefresh;

  public View viewIvSort;

  /**
   * Every id must exist under source with the expected type, or the lookup throws and leaves the
   * binding partly done.
   */
  @UiThread
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    target.drawerPager = Utils.findRequiredViewAsType(source, R.id.drawer_pager, "field 'drawerPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.drawer_tab, "field 'tabLayout'", TabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onShowDetail'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDetail();
      }
    });
    // contentView is bound uncast, as a plain View.
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onRefresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onChangeSort'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    viewIvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeSort();
      }
    });
  }

  /**
   * Clears this.target first, so a repeated call fails the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    DrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerPager = null;
    target.tabLayout = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.ivCover = null;
    target.contentView = null;
    target.ivRefresh = null;
    target.ivSort = null;

    // The listeners capture the fragment, so removing them stops clicks from reaching it and lets
    // it be released.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
  }
}
