/*
 * Connects BookViewHolder's public view fields to views inside its row through ButterKnife, and
 * releases them again. The constructor looks up each view by id in the source view and stores it
 * on the target. unbind clears this binding's own reference and then every one of those fields,
 * and it may run only once.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BookViewHolder_ViewBinding implements Unbinder {
  public BookViewHolder target;

  @UiThread
  public BookViewHolder_ViewBinding(BookViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view is
    // not of the given class, so layout ids and field types must stay in step.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookLink = Utils.findRequiredViewAsType(source, R.id.tv_book_link, "field 'tvBookLink'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_comment_count, "field 'ivCommentCount'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // vBookInfo is a plain View, so only its presence is checked and no cast is made.
    target.vBookInfo = Utils.findRequiredView(source, R.id.v_book_info, "field 'vBookInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the reference cleared before any field is nulled, so a second call
    // finds null and throws instead of touching a released holder.
    BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's view fields are null, so it cannot be bound again without a
    // new binding.
    target.ivAvatar = null;
    target.tvName = null;
    target.ivPremium = null;
    target.tvTitle = null;
    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvBookLink = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.ivCommentCount = null;
    target.tvCommentCount = null;
    target.tvTime = null;
    target.vBookInfo = null;
  }
}
