/*
 * Fills the five TimeViewHolder views (time, like icon, like count, more button and edited marker)
 * from the row and clears them on unbind. Each lookup is required and casts to the stated class,
 * so the layout must provide every id with a matching view type. bindWithListener uses all five,
 * so it must run only while this binding is in place.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class TimeViewHolder_ViewBinding implements Unbinder {
  public TimeViewHolder target;

  @UiThread
  public TimeViewHolder_ViewBinding(TimeViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvEdited = Utils.findRequiredViewAsType(source, R.id.tv_edited, "field 'tvEdited'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled here, any call after the first stops at the null check rather than
    // clearing the fields again.
    this.target = null;

    target.tvTime = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.ivMore = null;
    target.tvEdited = null;
  }
}
