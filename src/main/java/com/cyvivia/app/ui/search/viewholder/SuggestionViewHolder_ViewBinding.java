/*
 * Fills SuggestionViewHolder's text and delete views from the row and clears them on unbind. The
 * text view must be a TextView, while the delete view is looked up as a plain View to match its
 * field type.
 */
package com.cyvivia.app.ui.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class SuggestionViewHolder_ViewBinding implements Unbinder {
  public SuggestionViewHolder target;

  @UiThread
  public SuggestionViewHolder_ViewBinding(SuggestionViewHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvValue'", TextView.class);
    target.btnDelete = Utils.findRequiredView(source, R.id.iv_delete, "field 'btnDelete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionViewHolder target = this.target;
    // Checking for a null target makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.btnDelete = null;
  }
}
