/*
 * Binds the single label view of a follow-list section row and clears it on unbind.
 */
package com.cyvivia.app.ui.home.more.follow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FollowAdapter$LabelViewHolder_ViewBinding implements Unbinder {
  public FollowAdapter.LabelViewHolder target;

  @UiThread
  public FollowAdapter$LabelViewHolder_ViewBinding(FollowAdapter.LabelViewHolder target,
      View source) {
    this.target = target;

    // Throws if the source view has no tv_label or it is not a TextView.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowAdapter.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.tvLabel = null;
  }
}
