/*
 * Binds the five views of a user row and releases them again. The constructor looks up each view
 * by id in the given root view and stores it in a public field of the holder. unbind clears those
 * fields. Each lookup is required, so a layout that lacks any of the ids fails while binding
 * instead of leaving a null field.
 */
package com.cyvivia.app.ui.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class UserListAdapter$UserViewHolder_ViewBinding implements Unbinder {
  public UserListAdapter.UserViewHolder target;

  @UiThread
  public UserListAdapter$UserViewHolder_ViewBinding(UserListAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAdapter.UserViewHolder target = this.target;
    // A second unbind throws because the first one cleared target. The local copy lets the
    // holder's fields be nulled after the binding has dropped its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.tvId = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.ivPremium = null;
  }
}
