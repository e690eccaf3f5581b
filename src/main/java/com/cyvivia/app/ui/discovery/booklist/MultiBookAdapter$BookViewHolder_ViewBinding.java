/*
 * Connects a MultiBookAdapter.BookViewHolder to its row views. The constructor finds the cover
 * image and the two text views in the source view and stores them in the holder's fields, and
 * unbind() clears them again. The stored target is the only state. unbind() works once per
 * binding, because a second call finds target null and throws.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MultiBookAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public MultiBookAdapter.BookViewHolder target;

  @UiThread
  public MultiBookAdapter$BookViewHolder_ViewBinding(MultiBookAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has this id or the view is of another type, and
    // the quoted text names the field in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiBookAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvSource = null;
  }
}
