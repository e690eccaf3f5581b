/*
 * Assigns the seven views of the received-image layout to ImageMessageReceiverViewHolder's fields
 * by id, failing with an exception that names the field if one is missing. It attaches no
 * listeners, so unbind only nulls the fields and clears target, and a second unbind throws.
 */
package com.cyvivia.app.ui.chatbox.viewholder.receiver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ImageMessageReceiverViewHolder_ViewBinding implements Unbinder {
  public ImageMessageReceiverViewHolder target;

  @UiThread
  public ImageMessageReceiverViewHolder_ViewBinding(ImageMessageReceiverViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // llName and contentView are used only as plain views, so they are looked up without a type
    // cast.
    target.llName = Utils.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageMessageReceiverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the null check above.
    this.target = null;

    target.tvName = null;
    target.llName = null;
    target.ivPremium = null;
    target.ivAvatar = null;
    target.ivContent = null;
    target.tvTime = null;
    target.contentView = null;
  }
}
