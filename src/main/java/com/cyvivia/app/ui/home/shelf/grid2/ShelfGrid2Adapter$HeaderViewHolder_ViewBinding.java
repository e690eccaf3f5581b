/*
 * Looks up the header's LitePager in the row's source view by id and stores it on a
 * HeaderViewHolder. unbind clears it again. A second unbind throws, because the first one nulls
 * target.
 */
package com.cyvivia.app.ui.home.shelf.grid2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.wuyr.litepager.LitePager;

public class ShelfGrid2Adapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public ShelfGrid2Adapter.HeaderViewHolder target;

  @UiThread
  public ShelfGrid2Adapter$HeaderViewHolder_ViewBinding(ShelfGrid2Adapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time, naming recentPager, if the header layout lacks this id or the view there
    // is not a LitePager.
    target.recentPager = Utils.findRequiredViewAsType(source, R.id.recent_pager, "field 'recentPager'", LitePager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfGrid2Adapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentPager = null;
  }
}
