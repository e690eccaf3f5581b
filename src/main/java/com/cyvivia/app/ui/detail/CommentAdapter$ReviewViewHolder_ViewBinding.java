/*
 * Looks up the three text views of a review row in the given root view and stores them in the
 * matching fields of a CommentAdapter.ReviewViewHolder. unbind later clears those fields and the
 * stored holder.
 */
package com.cyvivia.app.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SeeMoreTextView;

public class CommentAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  public CommentAdapter.ReviewViewHolder target;

  @UiThread
  public CommentAdapter$ReviewViewHolder_ViewBinding(CommentAdapter.ReviewViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class,
    // and the quoted string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", SeeMoreTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ReviewViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.tvDescription = null;
  }
}
