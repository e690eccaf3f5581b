/*
 * Connects the fragment's toolbar and state list fields to views found by required ID lookup, and
 * sets them to null on unbind, which throws if called again.
 */
package com.cyvivia.app.ui.commentlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class CommentListFragment_ViewBinding implements Unbinder {
  public CommentListFragment target;

  @UiThread
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.toolBar = null;
    target.listBook = null;
  }
}
