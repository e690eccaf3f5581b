/*
 * Binds the nine views of the sender text row, from content and time to the quote block, into the
 * holder's fields by id, and clears them on unbind. Each lookup fails at once if the row lacks the
 * id or the view there has another type, so the layout must provide every one of them. The
 * constructor must run before the holder uses its fields, and unbind may run only once.
 */
package com.cyvivia.app.ui.chatbox.viewholder.sender;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

public class TextMessageSenderViewHolder_ViewBinding implements Unbinder {
  public TextMessageSenderViewHolder target;

  @UiThread
  public TextMessageSenderViewHolder_ViewBinding(TextMessageSenderViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
    // loadView is typed as a CircularProgressIndicator, so the row must use that widget under
    // load_view.
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", CircularProgressIndicator.class);
    target.quoteView = Utils.findRequiredView(source, R.id.ll_quote, "field 'quoteView'");
    target.tvQuoteUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvQuoteUserName'", TextView.class);
    target.quoteContentView = Utils.findRequiredViewAsType(source, R.id.fl_quote_content, "field 'quoteContentView'", FrameLayout.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_view, "field 'messageView'");
    target.quoteDivider = Utils.findRequiredView(source, R.id.quote_divider, "field 'quoteDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMessageSenderViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.contentView = null;
    target.loadView = null;
    target.quoteView = null;
    target.tvQuoteUserName = null;
    target.quoteContentView = null;
    target.messageView = null;
    target.quoteDivider = null;
  }
}
