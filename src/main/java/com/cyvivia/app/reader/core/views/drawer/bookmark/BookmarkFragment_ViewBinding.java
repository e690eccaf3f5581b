/*
 * Connects BookmarkFragment's three view fields to the views in its inflated layout and clears
 * them again. The constructor, which ButterKnife.bind reaches, looks up each id in the given root,
 * and unbind sets the fields back to null.
 */
package com.cyvivia.app.reader.core.views.drawer.bookmark;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BookmarkFragment_ViewBinding implements Unbinder {
  public BookmarkFragment target;

  @UiThread
  public BookmarkFragment_ViewBinding(BookmarkFragment target, View source) {
    this.target = target;

    target.listBookmark = Utils.findRequiredViewAsType(source, R.id.list_bookmark, "field 'listBookmark'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBookmark = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
