/*
 * Finds the five views of a shelf-book grid cell in the given root view and assigns them to
 * ListBookAdapter.BookViewHolder: cover, name, progress text, last-read description and unread
 * marker. unbind sets every one of those fields back to null and forgets the holder.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ListBookAdapter$BookViewHolder_ViewBinding implements Unbinder {
  public ListBookAdapter.BookViewHolder target;

  @UiThread
  public ListBookAdapter$BookViewHolder_ViewBinding(ListBookAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lvPercent = Utils.findRequiredViewAsType(source, R.id.lv_percent, "field 'lvPercent'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListBookAdapter.BookViewHolder target = this.target;
    // The holder reference doubles as the bound flag: once it is cleared, any further unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.lvPercent = null;
    target.tvDescription = null;
    target.ivUnread = null;
  }
}
