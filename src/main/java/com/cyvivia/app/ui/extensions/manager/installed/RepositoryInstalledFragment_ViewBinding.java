/*
 * Wires RepositoryInstalledFragment's list and add button. The constructor looks up both and
 * routes add clicks to onAddSource through a debouncing listener. unbind clears the list field and
 * detaches the click listener.
 */
package com.cyvivia.app.ui.extensions.manager.installed;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public final class RepositoryInstalledFragment_ViewBinding implements Unbinder {
  public RepositoryInstalledFragment target;

  public View addButton;

  @UiThread
  public RepositoryInstalledFragment_ViewBinding(RepositoryInstalledFragment target, View source) {
    this.target = target;

    target.listSource = Utils.findRequiredViewAsType(source, R.id.list_source, "field 'listSource'", StateRecyclerView.class);
    View view;
    // Throws when btn_add is absent from source, and the text names onAddSource as the method that
    // needs it.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddSource'");
    addButton = view;
    // The debouncing listener drops further clicks until it re-enables itself after the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddSource();
      }
    });
  }

  @Override
  public void unbind() {
    RepositoryInstalledFragment target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSource = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }
}
