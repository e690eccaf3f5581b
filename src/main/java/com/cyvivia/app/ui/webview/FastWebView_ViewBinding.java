/*
 * Connects FastWebView to its layout. The web view, the two text views and the download button are
 * found by id and stored in the dialog's fields. The download and close views get click listeners
 * that call goDetail and onClose. The binding keeps its own references to those two views, so
 * unbind can detach their listeners after clearing the dialog's fields. A required lookup that
 * finds no view fails during binding.
 */
package com.cyvivia.app.ui.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.LazyWebView;

public class FastWebView_ViewBinding implements Unbinder {
  public FastWebView target;

  public View downloadView;

  public View closeView;

  @UiThread
  public FastWebView_ViewBinding(final FastWebView target, View source) {
    this.target = target;

    View view;
    target.mLazyWebView = Utils.findRequiredViewAsType(source, R.id.lazy_web_view, "field 'mLazyWebView'", LazyWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // The download view is found once as a plain View and then cast, because it is both a field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'goDetail'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    downloadView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a double tap does not run goDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FastWebView target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLazyWebView = null;
    target.tvTitle = null;
    target.tvUrl = null;
    target.ivDownload = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
