/*
 * Binds MorePopupWindow's views from its inflated content and routes clicks on the four menu rows
 * to the popup's handlers. The icons, labels, arrow and background container are looked up by type
 * only. Each row is found, cast to LinearLayout, stored both in the popup and in a field here, and
 * given a debouncing listener. unbind nulls every popup field, then detaches the four listeners
 * through the fields kept here, and throws if it is called again.
 */
package com.cyvivia.app.reader.epub.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MorePopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind to mark the bindings as released.
   */
  public MorePopupWindow target;

  /**
   * The row views are kept here because unbind has already nulled the popup's own row fields by
   * the time it removes the listeners.
   */
  public View searchView;

  public View settingView;

  public View exitView;

  public View renewView;

  /**
   * Any missing id or wrong view type throws during construction, so the layout must contain every
   * id bound here, and lookups stop at the first failure.
   */
  @UiThread
  public MorePopupWindow_ViewBinding(final MorePopupWindow target, View source) {
    this.target = target;

    View view;
    target.ivArrowTop = Utils.findRequiredViewAsType(source, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    // The row is found untyped and then cast, so the same view reference can be stored in both
    // llSearch and searchView.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onOpenSearch'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    // Each listener refers to target, so the row keeps the popup reachable until unbind detaches
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSearch();
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSetting();
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onExit'");
    target.llExit = Utils.castView(view, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_renew, "field 'llReNew' and method 'onReNew'");
    target.llReNew = Utils.castView(view, R.id.ll_renew, "field 'llReNew'", LinearLayout.class);
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReNew();
      }
    });
    target.ivReNew = Utils.findRequiredViewAsType(source, R.id.iv_renew, "field 'ivReNew'", ImageView.class);
    target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvReNew'", TextView.class);
  }

  /**
   * Nulling this.target first makes a second call throw IllegalStateException at the null check,
   * rather than failing on the already-cleared row views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MorePopupWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivArrowTop = null;
    target.background = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.llSetting = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.llExit = null;
    target.ivExit = null;
    target.tvExit = null;
    target.llReNew = null;
    target.ivReNew = null;
    target.tvReNew = null;

    // Detaching the listeners releases the anonymous objects that hold target.
    searchView.setOnClickListener(null);
    searchView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    renewView.setOnClickListener(null);
    renewView = null;
  }
}
