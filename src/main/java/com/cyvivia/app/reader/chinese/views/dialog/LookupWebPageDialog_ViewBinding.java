/*
 * Binds LookupWebPageDialog's web view, title, URL and close views to their ids and routes clicks
 * on the close icon to onClose, undoing both on unbind. The parent ReadDialog_ViewBinding runs
 * first in the constructor and last in unbind.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.LazyWebView;

public class LookupWebPageDialog_ViewBinding extends ReadDialog_ViewBinding {
  public LookupWebPageDialog target;

  /**
   * Kept so unbind can still detach the click listener after the dialog's ivClose field is
   * cleared.
   */
  public View ivCloseView;

  @UiThread
  public LookupWebPageDialog_ViewBinding(LookupWebPageDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", LazyWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_web_url, "field 'tvUrl'", TextView.class);
    // One lookup serves both the ivClose field and the onClose click, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores extra clicks that come in quick succession before
    // forwarding to onClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    LookupWebPageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
    target.tvTitle = null;
    target.tvUrl = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    super.unbind();
  }
}
