/*
 * Butter Knife binding for the shelf header row. The constructor finds the LitePager by its id in
 * the row view and stores it on the holder. unbind nulls the pager again.
 */
package com.cyvivia.app.ui.home.shelf.grid;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.wuyr.litepager.LitePager;

public class ShelfGridAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public ShelfGridAdapter.HeaderViewHolder target;

  @UiThread
  public ShelfGridAdapter$HeaderViewHolder_ViewBinding(ShelfGridAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.recentPager = Utils.findRequiredViewAsType(source, R.id.recent_pager, "field 'recentPager'", LitePager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfGridAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentPager = null;
  }
}
