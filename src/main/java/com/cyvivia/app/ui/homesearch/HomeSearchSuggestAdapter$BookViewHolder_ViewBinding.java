/*
 * Fills the cover image and two text views of a BookViewHolder by ID from its item view, and sets
 * them back to null on unbind. The constructor must run first, and unbind works only once.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class HomeSearchSuggestAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public HomeSearchSuggestAdapter.BookViewHolder target;

  @UiThread
  public HomeSearchSuggestAdapter$BookViewHolder_ViewBinding(HomeSearchSuggestAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, so item_suggest_book
    // must contain all three views.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchSuggestAdapter.BookViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvSource = null;
  }
}
