/*
 * Connects TagViewHolder's category text, tag container and time text to views in the row, and
 * releases them on unbind. The tag container must be a FlexboxLayout, because the lookup casts it
 * to that class. A binding can be cleared only once.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvivia.app.R;

public class TagViewHolder_ViewBinding implements Unbinder {
  public TagViewHolder target;

  @UiThread
  public TagViewHolder_ViewBinding(TagViewHolder target, View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tagList'", FlexboxLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null check above, together with this assignment, turns a second unbind into an
    // IllegalStateException.
    this.target = null;

    target.tvCategory = null;
    target.tagList = null;
    target.tvTime = null;
  }
}
