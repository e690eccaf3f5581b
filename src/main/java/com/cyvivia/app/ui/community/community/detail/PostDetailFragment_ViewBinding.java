/*
 * ButterKnife binding for PostDetailFragment. The constructor finds each required view by id and
 * assigns it to the fragment's fields. For the four clickable ids it also installs
 * DebouncingOnClickListeners that call the fragment's @OnClick methods, and it keeps those views
 * in its own fields. unbind nulls the fragment fields, detaches the listeners from the kept views
 * and may run only once.
 */
package com.cyvivia.app.ui.community.community.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class PostDetailFragment_ViewBinding implements Unbinder {
  public PostDetailFragment target;

  /**
   * Kept only so that unbind can remove the click listener; moreView, backView and likeView serve
   * the same purpose.
   */
  public View inputView;

  public View moreView;

  public View backView;

  public View likeView;

  @UiThread
  public PostDetailFragment_ViewBinding(final PostDetailFragment target, View source) {
    this.target = target;

    target.postList = Utils.findRequiredViewAsType(source, R.id.list_post, "field 'postList'", StateRecyclerView.class);
    View view;
    // tv_input is looked up once, cast to TextView for the field and reused as the click target;
    // the description string names both the field and the method in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'onAddComment'");
    target.tvInput = Utils.castView(view, R.id.tv_input, "field 'tvInput'", TextView.class);
    inputView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click until the main thread has
    // moved past the first, so a fast double tap calls onAddComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddComment();
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.commentView = Utils.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMore'");
    target.ivMore = view;
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded because onMore uses it as the popup's anchor.
        target.onMore(p0);
      }
    });
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    // iv_back and ll_like are bound for their click methods only; the fragment has no field for
    // either.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onLike'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailFragment target = this.target;
    // Unbinding twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postList = null;
    target.tvInput = null;
    target.tvCommentCount = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.tvTitle = null;
    target.commentView = null;
    target.tvLogin = null;
    target.ivMore = null;
    target.tvLock = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // fragment.
    inputView.setOnClickListener(null);
    inputView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
