/*
 * Connects a ReviewViewHolder's name, content and description fields to views looked up by ID in
 * the row view, and sets them back to null on unbind. Unbind may run only once, because clearing
 * the target makes a second call throw.
 */
package com.cyvivia.app.ui.commentlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SeeMoreTextView;

public class CommentListAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.ReviewViewHolder target;

  @UiThread
  public CommentListAdapter$ReviewViewHolder_ViewBinding(CommentListAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an ID is missing or the view has a different type, so the
    // row layout must contain all three views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", SeeMoreTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ReviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.tvDescription = null;
  }
}
