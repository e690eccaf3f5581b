/*
 * Binds the single tag TextView of TopicTagAdapter.TagViewHolder by id through ButterKnife, and on
 * unbind clears it, throwing if unbind runs a second time.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class TopicTagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public TopicTagAdapter.TagViewHolder target;

  @UiThread
  public TopicTagAdapter$TagViewHolder_ViewBinding(TopicTagAdapter.TagViewHolder target, View source) {
    this.target = target;

    // Throws with tvTag in the message if the row has no tv_tag TextView.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTagAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
