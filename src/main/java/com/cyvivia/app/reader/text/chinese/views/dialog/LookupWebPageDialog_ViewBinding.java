/*
 * Binds the views of a LookupWebPageDialog on top of ReadDialog_ViewBinding. The super constructor
 * runs first; then the web view, title, URL and close icon are assigned, and clicks on the close
 * icon are sent to onClose. unbind clears these fields and the listener and only then calls
 * super.unbind, so the base binding is released last.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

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

  public View viewIvClose;

  @UiThread
  public LookupWebPageDialog_ViewBinding(final LookupWebPageDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", LazyWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_web_url, "field 'tvUrl'", TextView.class);
    // The close icon is both a field and a click target, so it is found once and then cast. The
    // untyped view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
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
    // Calling unbind twice throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
    target.tvTitle = null;
    target.tvUrl = null;
    target.ivClose = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    super.unbind();
  }
}
