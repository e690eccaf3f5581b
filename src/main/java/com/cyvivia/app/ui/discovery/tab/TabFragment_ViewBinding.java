package com.cyvivia.app.ui.discovery.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

/**
 * Butter Knife binder that finds list_book under the given root view and stores it in
 * TabFragment.listBook. unbind() clears that field and the target.
 */
public class TabFragment_ViewBinding implements Unbinder {
  public TabFragment target;

  @UiThread
  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    // This throws unless the layout has list_book and it is a StateRecyclerView.
    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment target = this.target;
    // After the first unbind(), target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBook = null;
  }
}
