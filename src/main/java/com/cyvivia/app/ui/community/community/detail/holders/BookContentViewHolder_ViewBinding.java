/*
 * Finds the book holder's cover, name, link, title and info views by id in the item view and
 * assigns them to its fields. unbind nulls them all and throws if it is called a second time.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BookContentViewHolder_ViewBinding implements Unbinder {
  public BookContentViewHolder target;

  @UiThread
  public BookContentViewHolder_ViewBinding(BookContentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // contain all five views.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookLink = Utils.findRequiredViewAsType(source, R.id.tv_book_link, "field 'tvBookLink'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vBookInfo = Utils.findRequiredView(source, R.id.v_book_info, "field 'vBookInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookContentViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvBookLink = null;
    target.tvTitle = null;
    target.vBookInfo = null;
  }
}
