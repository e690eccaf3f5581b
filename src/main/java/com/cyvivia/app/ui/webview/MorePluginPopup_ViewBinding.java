/*
 * Attaches click listeners to the popup's delete-cookie and delete-history rows; each listener
 * calls the matching handler on the popup. No view is stored in the popup's fields. Both rows are
 * required, so a layout missing either id fails during binding. unbind detaches both listeners and
 * drops the view references, and a second call throws because target is already null.
 */
package com.cyvivia.app.ui.webview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MorePluginPopup_ViewBinding implements Unbinder {
  public MorePluginPopup target;

  public View deleteCookieView;

  public View deleteHistoryView;

  @UiThread
  public MorePluginPopup_ViewBinding(final MorePluginPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_delete_cookie, "method 'onDeleteCookie'");
    deleteCookieView = view;
    // The listener captures the constructor's final target, so it keeps calling the popup until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteCookie();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_history, "method 'onDeleteHistory'");
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    deleteCookieView.setOnClickListener(null);
    deleteCookieView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
