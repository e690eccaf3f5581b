/*
 * Finds the cover image, title and description views of a suggested-book row in the given root
 * view and stores them in the fields of SuggestAdapter.BookViewHolder. unbind clears all three
 * fields and the stored holder, and a second call throws because the holder reference is already
 * null.
 */
package com.cyvivia.app.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class SuggestAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public SuggestAdapter.BookViewHolder target;

  @UiThread
  public SuggestAdapter$BookViewHolder_ViewBinding(SuggestAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different class.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvDescription = null;
  }
}
