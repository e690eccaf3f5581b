/*
 * Connects a MorePopupWindow to the views in its inflated layout. The constructor looks up each id
 * in the source view, stores the result in the popup's fields, and attaches click listeners to the
 * four rows that call the popup's action methods. unbind reverses this by clearing the popup's
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.cyvivia.app.reader.text.epub.more;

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
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MorePopupWindow target;

  /**
   * These are kept so unbind can remove the listeners from the same views they were attached to,
   * after the popup's own fields have been cleared.
   */
  public View searchView;
  public View settingView;
  public View exitView;
  public View renewView;

  /**
   * Lookups fail fast: a missing id or a view of the wrong type throws, and the quoted description
   * in the message names the field and method involved.
   */
  @UiThread
  public MorePopupWindow_ViewBinding(MorePopupWindow target, View source) {
    this.target = target;

    // One local is reused for each clickable row: found once, cast into the popup's field, saved
    // for unbind, then given its listener.
    View view;
    target.ivArrowTop = Utils.findRequiredViewAsType(source, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onOpenSearch'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // processed, so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenSearch();
      }
    });
    // Icons and labels are bound as fields only. Only the enclosing rows call actions.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
      public void doClick(View v) {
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
      public void doClick(View v) {
        target.onReNew();
      }
    });
    target.ivReNew = Utils.findRequiredViewAsType(source, R.id.iv_renew, "field 'ivReNew'", ImageView.class);
    target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvReNew'", TextView.class);
  }

  /**
   * Nulling target before anything else makes a second call throw IllegalStateException instead of
   * touching fields that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MorePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the popup's references to its views; any use of these fields afterwards gets null.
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

    // The anonymous listeners capture the popup, so detaching them removes the views' references
    // back to it.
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
