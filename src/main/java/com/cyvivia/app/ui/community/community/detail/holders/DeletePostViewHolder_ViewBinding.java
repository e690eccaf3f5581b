/*
 * Assigns the deleted-post holder's status TextView from the item view by id and clears it on
 * unbind. The lookup throws if the view is missing or has another type.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class DeletePostViewHolder_ViewBinding implements Unbinder {
  public DeletePostViewHolder target;

  @UiThread
  public DeletePostViewHolder_ViewBinding(DeletePostViewHolder target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletePostViewHolder target = this.target;
    // Throws if unbind runs twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
  }
}
