/*
 * Fills the receiver text holder's view fields from its inflated row and clears them again on
 * unbind. The constructor looks up each view by id in source and stores it on target.
 * findRequiredView fails at once when the row lacks the id, and findRequiredViewAsType also fails
 * when the view found has another type. unbind nulls the same fields so the holder stops
 * referencing the views, and it may run only once per binding.
 */
package com.cyvivia.app.ui.chatbox.viewholder.receiver;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

public class TextMessageReceiverViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; the constructor sets it and unbind resets it to null, which is how a
   * second unbind call is detected.
   */
  public TextMessageReceiverViewHolder target;

  @UiThread
  public TextMessageReceiverViewHolder_ViewBinding(TextMessageReceiverViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The row must hold an HtmlView (or a subtype) under tv_content, or this typed lookup fails.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
    target.quoteView = Utils.findRequiredView(source, R.id.ll_quote, "field 'quoteView'");
    target.tvQuoteUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvQuoteUserName'", TextView.class);
    target.quoteContentView = Utils.findRequiredViewAsType(source, R.id.fl_quote_content, "field 'quoteContentView'", FrameLayout.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_view, "field 'messageView'");
    target.quoteDivider = Utils.findRequiredView(source, R.id.quote_divider, "field 'quoteDivider'");
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
    target.ivQuotePremium = Utils.findRequiredViewAsType(source, R.id.iv_quote_premium, "field 'ivQuotePremium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMessageReceiverViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.llName = null;
    target.ivAvatar = null;
    target.tvContent = null;
    target.tvTime = null;
    target.contentView = null;
    target.quoteView = null;
    target.tvQuoteUserName = null;
    target.quoteContentView = null;
    target.messageView = null;
    target.quoteDivider = null;
    target.ivPremium = null;
    target.ivQuotePremium = null;
  }
}
