/*
 * Binds the fragment's RecyclerView field and the click handlers for the add, more and back
 * buttons, and undoes both on unbind. The fragment calls ButterKnife.bind(this, view) in
 * onViewCreated, so these assignments are in place before the adapter and layout manager are set
 * on the list.
 */
package com.cyvivia.app.reader.core.views.setting.trash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class TrashFragment_ViewBinding implements Unbinder {
  public TrashFragment target;

  public View addView;

  public View moreView;

  public View backView;

  @UiThread
  public TrashFragment_ViewBinding(final TrashFragment target, View source) {
    this.target = target;

    View view;
    // listTrash must exist with the RecyclerView type, otherwise binding throws an error that
    // names the field.
    target.listTrash = Utils.findRequiredViewAsType(source, R.id.list_trash, "field 'listTrash'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddTrash'");
    addView = view;
    // Each button uses a debouncing listener, so a quick double tap on add opens one dialog rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through so that onMore can anchor the popup under it.
        target.onMore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrashFragment target = this.target;
    // Unbind works only once: target is cleared first, so a second call throws instead of
    // detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTrash = null;

    // Each listener is removed before its view reference is dropped, so a tap after unbind no
    // longer reaches the fragment.
    addView.setOnClickListener(null);
    addView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
