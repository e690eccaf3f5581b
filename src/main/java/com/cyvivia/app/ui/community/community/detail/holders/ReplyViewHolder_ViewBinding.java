/*
 * Assigns the reply holder's quote bar, user name and quoted content views by id from the item
 * view, and clears all three on unbind. Each lookup throws if its view is missing or has another
 * type.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

public class ReplyViewHolder_ViewBinding implements Unbinder {
  public ReplyViewHolder target;

  @UiThread
  public ReplyViewHolder_ViewBinding(ReplyViewHolder target, View source) {
    this.target = target;

    target.quoteDivider = Utils.findRequiredView(source, R.id.quote_divider, "field 'quoteDivider'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvQuoteContent = Utils.findRequiredViewAsType(source, R.id.tv_quote_content, "field 'tvQuoteContent'", HtmlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyViewHolder target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quoteDivider = null;
    target.tvUserName = null;
    target.tvQuoteContent = null;
  }
}
