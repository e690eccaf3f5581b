/*
 * Connects NoteFragment's four view fields and its add-note click to the views in its inflated
 * layout, and undoes both in unbind. The constructor, reached through ButterKnife.bind, looks up
 * each id in the given root. The add button's view is kept in addNoteView so unbind can later
 * remove its click listener.
 */
package com.cyvivia.app.reader.core.views.drawer.note;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class NoteFragment_ViewBinding implements Unbinder {
  public NoteFragment target;

  public View addNoteView;

  @UiThread
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    target.listNote = Utils.findRequiredViewAsType(source, R.id.list_note, "field 'listNote'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_note, "field 'btnAddNote' and method 'onAddNote'");
    target.btnAddNote = Utils.castView(view, R.id.btn_add_note, "field 'btnAddNote'", FlatButton.class);
    addNoteView = view;
    // The debounced listener drops clicks that come in quick succession. It also captures target,
    // which is why unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteFragment target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNote = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.btnAddNote = null;

    addNoteView.setOnClickListener(null);
    addNoteView = null;
  }
}
