/*
 * Binds the font fragment's list and toolbar fields and wires the add button to onAddFont through
 * a debouncing click listener. The button is kept in btnAddView so that unbind can detach its
 * listener. unbind nulls the two fields, removes the click listener and drops the button and
 * fragment references, and a second call throws.
 */
package com.cyvivia.app.ui.font;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class FontOnlineFragment_ViewBinding implements Unbinder {
  public FontOnlineFragment target;

  public View btnAddView;

  @UiThread
  public FontOnlineFragment_ViewBinding(final FontOnlineFragment target, View source) {
    this.target = target;

    target.listFont = Utils.findRequiredViewAsType(source, R.id.list_font, "field 'listFont'", StateRecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddFont'");
    btnAddView = view;
    // The debouncing listener ignores clicks that follow an accepted one until the main thread
    // runs its re-enable step, so a rapid double tap runs onAddFont only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddFont();
      }
    });
  }

  @Override
  public void unbind() {
    FontOnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFont = null;
    target.toolBar = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
