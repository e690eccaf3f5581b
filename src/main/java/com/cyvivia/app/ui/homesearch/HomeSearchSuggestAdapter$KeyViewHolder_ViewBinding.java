/*
 * Fills the keyword text and delete icon of a KeyViewHolder by ID from its item view, and sets
 * them back to null on unbind, which may run only once.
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

public class HomeSearchSuggestAdapter$KeyViewHolder_ViewBinding implements Unbinder {
  public HomeSearchSuggestAdapter.KeyViewHolder target;

  @UiThread
  public HomeSearchSuggestAdapter$KeyViewHolder_ViewBinding(HomeSearchSuggestAdapter.KeyViewHolder target,
      View source) {
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", FontTextView.class);
    // ivDelete must be found here because the suggestion adapter sets a click listener on it at
    // every bind.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchSuggestAdapter.KeyViewHolder target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.ivDelete = null;
  }
}
