/*
 * Wires TopicViewHolder's thirteen view fields to views found by id in its row through
 * ButterKnife, and clears them on unbind. The constructor performs all lookups. unbind drops the
 * binding's own reference first, then every field, and throws if called again.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;
import com.cyvivia.app.widget.NewFeedImageLayout;

public class TopicViewHolder_ViewBinding implements Unbinder {
  public TopicViewHolder target;

  @UiThread
  public TopicViewHolder_ViewBinding(TopicViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from the row or its
    // view is of another class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvContent must be an HtmlView and newFeedImage a NewFeedImageLayout, so a plain TextView or
    // layout under those ids fails the type check.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlView.class);
    target.newFeedImage = Utils.findRequiredViewAsType(source, R.id.new_feed_image, "field 'newFeedImage'", NewFeedImageLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_comment_count, "field 'ivCommentCount'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
    // tagView is checked as a RecyclerView, and TopicViewHolder sets its layout manager and
    // adapter itself.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", RecyclerView.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and clearing target first is what makes a second unbind throw.
    TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tagAdapter is not a bound view, so it is left in place on the holder after unbinding.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.newFeedImage = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.ivCommentCount = null;
    target.tvCommentCount = null;
    target.ivPremium = null;
    target.tagView = null;
    target.ivPin = null;
  }
}
