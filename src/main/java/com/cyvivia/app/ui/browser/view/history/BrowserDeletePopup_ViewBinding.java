/*
 * Wires the delete popup's views and click handlers by resource id, and undoes that wiring. The
 * constructor assigns each view field on the target, throwing an exception that names the field if
 * a required view is missing or of the wrong type. It attaches a click listener to each of the
 * three rows and to the delete button, and each listener calls the matching target method. Those
 * four views are kept in fields so unbind can detach their listeners and clear every reference to
 * the target.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.SmoothCheckBox;

public class BrowserDeletePopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public BrowserDeletePopup target;

  public View cookieClickView;
  public View historyClickView;
  public View cacheClickView;
  public View deleteClickView;

  @UiThread
  public BrowserDeletePopup_ViewBinding(BrowserDeletePopup target, View source) {
    this.target = target;

    target.ivArrowTop = Utils.findRequiredViewAsType(source, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    View view;
    // A single lookup serves both the field and the click handler, so the view is fetched once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.ll_cookie, "field 'llCookie' and method 'onChangeCookieSet'");
    target.llCookie = Utils.castView(view, R.id.ll_cookie, "field 'llCookie'", LinearLayout.class);
    cookieClickView = view;
    // DebouncingOnClickListener drops any further click that arrives before the next frame, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeCookieSet();
      }
    });
    target.cbCookie = Utils.findRequiredViewAsType(source, R.id.cb_cookie, "field 'cbCookie'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onChangeHistorySet'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeHistorySet();
      }
    });
    target.cbHistory = Utils.findRequiredViewAsType(source, R.id.cb_history, "field 'cbHistory'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onChangeCacheSet'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    cacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeCacheSet();
      }
    });
    target.cbCache = Utils.findRequiredViewAsType(source, R.id.cb_cache, "field 'cbCache'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDelete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", FlatButton.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserDeletePopup target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrowTop = null;
    target.background = null;
    target.llCookie = null;
    target.cbCookie = null;
    target.llHistory = null;
    target.cbHistory = null;
    target.llCache = null;
    target.cbCache = null;
    target.btnDelete = null;

    // Detaching the listeners stops the rows and the button from holding the popup through their
    // anonymous handlers after unbinding.
    cookieClickView.setOnClickListener(null);
    cookieClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    cacheClickView.setOnClickListener(null);
    cacheClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
