/*
 * Connects the five views of a followed-book row to a BookViewHolder's fields, including the
 * RMSwitch that the adapter listens on, and clears them on unbind. Unbinding nulls this binding's
 * target first, so any later unbind call throws instead of clearing again.
 */
package com.cyvivia.app.ui.home.more.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class FollowAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public FollowAdapter.BookViewHolder target;

  @UiThread
  public FollowAdapter$BookViewHolder_ViewBinding(FollowAdapter.BookViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // The id switch_button maps to the field rmSwitch. Each lookup throws if its view is missing
    // or has another type, so the layout and the field types must agree.
    target.rmSwitch = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'rmSwitch'", RMSwitch.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvUrl = null;
    target.rmSwitch = null;
    target.tvLastUpdate = null;
  }
}
