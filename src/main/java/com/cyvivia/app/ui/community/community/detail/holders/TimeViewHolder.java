/*
 * Renders the action row under a post: created time, like icon and count, an edited marker and a
 * more button. bind does nothing, so the row is filled only by bindWithListener, and the caller
 * must pass the PostActions.Listener that receives like changes and more clicks. Liking changes
 * the Post object in place, then redraws the row and tells the listener.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ImageTintUtils;
import unnamed.PostActions;
import unnamed.Post;
import unnamed.ThemeUtils;
import unnamed.CommentActionItem;
import unnamed.TimeUtils;
import unnamed.UserSession;

public class TimeViewHolder extends BaseViewHolder<CommentActionItem> {

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.iv_like)
    public ImageView ivLike;

    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.tv_edited)
    public TextView tvEdited;

    public TimeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_time);
    }

    @Override
    public void bind(CommentActionItem item) {
        // do nothing
    }

    /**
     * The click lambdas capture this item's post and listener, so each call replaces them with the
     * current ones. The edited marker shows only when the edit time is strictly later than the
     * creation time. Hidden views use INVISIBLE and keep their space.
     */
    public void bindWithListener(CommentActionItem item, final PostActions.Listener listener) {
        final Post post = item.getPost();
        tvTime.setText(TimeUtils.formatTime(post.getCreatedTime()));
        // Tapping the count toggles the like, just as tapping the icon does.
        tvLikeCount.setOnClickListener(v -> onCountClick(post, listener, v));
        ivLike.setOnClickListener(v -> onLikeClick(post, listener, v));
        ivMore.setOnClickListener(v -> listener.onMoreClick(v, post));
        updateLikeState(post);
        tvEdited.setVisibility(post.getEditedTime() > post.getCreatedTime() ? View.VISIBLE : View.INVISIBLE);
        ivMore.setVisibility(item.isMoreVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    private void onLikeClick(Post post, PostActions.Listener listener, View v) {
        toggleLike(post, listener);
    }

    private void onCountClick(Post post, PostActions.Listener listener, View v) {
        toggleLike(post, listener);
    }

    /**
     * Does nothing unless checkLogin succeeds. Otherwise it flips isLiked and moves the count by
     * one: an unliked post with 5 likes becomes liked with 6, and a second tap gives 5 again. The
     * row is redrawn before the listener hears of the change.
     */
    public final void toggleLike(Post post, PostActions.Listener listener) {
        if (!UserSession.getInstance().checkLogin(itemView.getContext()))
            return;
        boolean like1 = !post.isLiked();
        post.setLiked(like1);
        post.setLikeCount(post.getLikeCount() + (like1 ? 1 : -1));
        updateLikeState(post);
        listener.onLikeChanged(post);
    }

    /**
     * The icon tint and the count colour both follow isLiked: colorButtonPrimary when liked,
     * colorTextPrimaryLight otherwise. The count text is the favorite_count string formatted with
     * the number.
     */
    public final void updateLikeState(Post post) {
        tvLikeCount.setText(itemView.getResources().getString(R.string.favorite_count, post.getLikeCount()));
        ImageTintUtils.setTint(ivLike, ColorStateList.valueOf(
                ThemeUtils.resolveColorAttr(post.isLiked() ? R.attr.colorButtonPrimary : R.attr.colorTextPrimaryLight)));
        tvLikeCount.setTextColor(ThemeUtils.resolveColorAttr(post.isLiked() ? R.attr.colorButtonPrimary : R.attr.colorTextPrimaryLight));
    }
}
