/*
 * Binds WebViewDialog's four view fields from the layout and wires the download and close views to
 * goDetail and onClose. unbind reverses this once, then calls the base binding's unbind. The
 * dialog has no field for the close view, so closeView is the only reference held to it.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.LazyWebView;

public class WebViewDialog_ViewBinding extends ReadDialog_ViewBinding {
  public WebViewDialog target;

  public View ivDownloadView;

  public View closeView;

  @UiThread
  public WebViewDialog_ViewBinding(WebViewDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLazyWebView = Utils.findRequiredViewAsType(source, R.id.lazy_web_view, "field 'mLazyWebView'", LazyWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'goDetail'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetail();
      }
    });
    // Only the handler is bound for iv_close, but the view must still exist, or findRequiredView
    // throws.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLazyWebView = null;
    target.tvTitle = null;
    target.tvUrl = null;
    target.ivDownload = null;

    // Listeners are removed through the references kept here, since the dialog's fields are
    // already null and iv_close never had one.
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
