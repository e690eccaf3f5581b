/*
 * Connects SelectionPopupView to its inflated layout: fifteen child views are stored in the
 * popup's fields, and six clickable rows are wired to its handler methods. The rows are kept only
 * here, so unbind can clear the fields, detach the six listeners and drop the target.
 */
package com.cyvivia.app.reader.core.views.selection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.PopupHorizontalScrollView;
import com.cyvivia.app.widget.FontTextView;

public class SelectionPopupView_ViewBinding implements Unbinder {
  public SelectionPopupView target;

  /**
   * The clickable rows are not fields on the popup, so these six references are the only way
   * unbind can reach them.
   */
  public View viewCopy;

  public View viewShare;

  public View viewNote;

  public View viewSearch;

  public View viewTrash;

  public View viewName;

  @UiThread
  public SelectionPopupView_ViewBinding(final SelectionPopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has the wrong class, and the message
    // names the field.
    target.ivArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_arrow_up, "field 'ivArrowUp'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", PopupHorizontalScrollView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
    target.tvTrash = Utils.findRequiredViewAsType(source, R.id.tv_trash, "field 'tvTrash'", TextView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    // The local variable is reused for each row, and the reference kept in its own field before
    // the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onCopy'");
    viewCopy = view;
    // Debouncing filters rapid repeated taps before onCopy runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopy();
      }
    });
    // Each row below is wired the same way: it is looked up by id, stored, and its debounced click
    // calls the handler named in the description.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onNote'");
    viewNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trash, "method 'onTrash'");
    viewTrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onAddName'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionPopupView target = this.target;
    // Calling unbind twice throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrowUp = null;
    target.background = null;
    target.ivCopy = null;
    target.tvCopy = null;
    target.ivShare = null;
    target.tvShare = null;
    target.ivNote = null;
    target.tvNote = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.ivTrash = null;
    target.tvTrash = null;
    target.ivArrowDown = null;
    target.ivName = null;
    target.tvName = null;

    // Listeners are removed so the rows no longer call into the popup after unbind.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTrash.setOnClickListener(null);
    viewTrash = null;
    viewName.setOnClickListener(null);
    viewName = null;
  }
}
