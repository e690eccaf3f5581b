/*
 * Butter Knife binding that finds toolBar and listBook in the inflated layout and stores them on
 * the fragment, then nulls them again in unbind. Either id missing from the layout makes the
 * constructor fail, and a second unbind throws because target is cleared first.
 */
package com.cyvivia.app.ui.novellist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class NovelListFragment_ViewBinding implements Unbinder {
  public NovelListFragment target;

  @UiThread
  public NovelListFragment_ViewBinding(NovelListFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", StateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.listBook = null;
  }
}
