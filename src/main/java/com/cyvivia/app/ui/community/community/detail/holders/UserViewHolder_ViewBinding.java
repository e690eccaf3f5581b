/*
 * Connects UserViewHolder's avatar, name and premium badge to views in the row, and releases them
 * on unbind. The name view is cast to FontTextView, so tv_name in the layout must be that widget
 * or a subclass of it. A binding can be cleared once only.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class UserViewHolder_ViewBinding implements Unbinder {
  public UserViewHolder target;

  @UiThread
  public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any repeated unbind is rejected by the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivPremium = null;
  }
}
