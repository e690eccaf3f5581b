/*
 * Butter Knife binding for one shelf book cell. The constructor finds the cover, name, percent and
 * unread views inside the inflated cell and stores them on the holder. unbind later clears them.
 */
package com.cyvivia.app.ui.home.shelf.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ShelfGridAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public ShelfGridAdapter.BookViewHolder target;

  @UiThread
  public ShelfGridAdapter$BookViewHolder_ViewBinding(ShelfGridAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class. The
    // quoted field name is only used in that error message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lvPercent = Utils.findRequiredViewAsType(source, R.id.lv_percent, "field 'lvPercent'", TextView.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfGridAdapter.BookViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is detached before its fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.lvPercent = null;
    target.ivUnread = null;
  }
}
