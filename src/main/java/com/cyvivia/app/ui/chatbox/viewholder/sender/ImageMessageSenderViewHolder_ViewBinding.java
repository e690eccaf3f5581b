/*
 * Looks up the four views of the sender image row by id and stores them in the holder's fields;
 * unbind clears them again. Each lookup fails at once if the row lacks the id or the view has
 * another type.
 */
package com.cyvivia.app.ui.chatbox.viewholder.sender;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ImageMessageSenderViewHolder_ViewBinding implements Unbinder {
  public ImageMessageSenderViewHolder target;

  @UiThread
  public ImageMessageSenderViewHolder_ViewBinding(ImageMessageSenderViewHolder target,
      View source) {
    this.target = target;

    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
    // loadView is stored as a plain View, matching the holder's field type.
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageMessageSenderViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.tvTime = null;
    target.contentView = null;
    target.loadView = null;
  }
}
