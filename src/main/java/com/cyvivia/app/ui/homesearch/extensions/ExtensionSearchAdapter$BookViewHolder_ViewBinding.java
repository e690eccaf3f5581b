/*
 * Fills the cover image and name text fields of an ExtensionSearchAdapter.BookViewHolder from its
 * item view, failing through findRequiredViewAsType if either id is missing or of the wrong type.
 * unbind first nulls the stored holder and then both fields, so a second call throws
 * IllegalStateException.
 */
package com.cyvivia.app.ui.homesearch.extensions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ExtensionSearchAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public ExtensionSearchAdapter.BookViewHolder target;

  @UiThread
  public ExtensionSearchAdapter$BookViewHolder_ViewBinding(ExtensionSearchAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionSearchAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
  }
}
