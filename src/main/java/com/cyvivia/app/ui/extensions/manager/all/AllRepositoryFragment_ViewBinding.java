/*
 * Wires AllRepositoryFragment's list view: the constructor looks up list_source in the source view
 * as a StateRecyclerView, and unbind clears that reference, failing if it is called a second time.
 */
package com.cyvivia.app.ui.extensions.manager.all;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class AllRepositoryFragment_ViewBinding implements Unbinder {
  public AllRepositoryFragment target;

  @UiThread
  public AllRepositoryFragment_ViewBinding(AllRepositoryFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view found there is not a
    // StateRecyclerView.
    target.listSource = Utils.findRequiredViewAsType(source, R.id.list_source, "field 'listSource'", StateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRepositoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSource = null;
  }
}
