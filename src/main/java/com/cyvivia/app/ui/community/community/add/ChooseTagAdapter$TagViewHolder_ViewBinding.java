/*
 * Binds the tag text view of ChooseTagAdapter.TagViewHolder from an item view and clears it again
 * on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.cyvivia.app.ui.community.community.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ChooseTagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public ChooseTagAdapter.TagViewHolder target;

  @UiThread
  public ChooseTagAdapter$TagViewHolder_ViewBinding(ChooseTagAdapter.TagViewHolder target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTagAdapter.TagViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
