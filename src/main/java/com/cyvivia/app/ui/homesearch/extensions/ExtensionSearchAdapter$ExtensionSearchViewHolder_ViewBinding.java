/*
 * Fills the four view fields of an ExtensionSearchAdapter.ExtensionSearchViewHolder (the nested
 * book list, icon, name and see-all text) from the row view. A missing id or a wrong view type
 * fails the lookup. unbind clears the stored holder and all four fields, and a repeated call
 * throws IllegalStateException.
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
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class ExtensionSearchAdapter$ExtensionSearchViewHolder_ViewBinding implements Unbinder {
  public ExtensionSearchAdapter.ExtensionSearchViewHolder target;

  @UiThread
  public ExtensionSearchAdapter$ExtensionSearchViewHolder_ViewBinding(ExtensionSearchAdapter.ExtensionSearchViewHolder target,
      View source) {
    this.target = target;

    target.bookList = Utils.findRequiredViewAsType(source, R.id.book_list, "field 'bookList'", StateRecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The tvSeeMore field takes the view with id tv_see_all, which is the view the holder shows,
    // hides and gives its see-all click listener.
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionSearchAdapter.ExtensionSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookList = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSeeMore = null;
  }
}
