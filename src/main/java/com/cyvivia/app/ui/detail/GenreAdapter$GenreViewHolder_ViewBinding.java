/*
 * Finds the name TextView in a genre row's root view and puts it into
 * GenreAdapter.GenreViewHolder.tvName. unbind clears that field and drops the stored holder, and
 * throws if it was already cleared.
 */
package com.cyvivia.app.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class GenreAdapter$GenreViewHolder_ViewBinding implements Unbinder {
  public GenreAdapter.GenreViewHolder target;

  @UiThread
  public GenreAdapter$GenreViewHolder_ViewBinding(GenreAdapter.GenreViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if tv_name is missing from source or is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreAdapter.GenreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
