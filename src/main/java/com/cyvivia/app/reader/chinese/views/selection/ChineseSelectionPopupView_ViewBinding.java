/*
 * Connects ChineseSelectionPopupView to its inflated layout: the constructor looks up every bound
 * view by id, stores it in the popup's public fields, and gives each of the six action rows a
 * click listener that calls the matching handler. The row views are kept in fields only so unbind
 * can detach those listeners later. unbind reverses this work once; a second call throws because
 * the target has already been cleared.
 */
package com.cyvivia.app.reader.chinese.views.selection;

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

public class ChineseSelectionPopupView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  public ChineseSelectionPopupView target;

  public View copyView;

  public View shareView;

  public View noteView;

  public View searchView;

  public View transView;

  public View trashView;

  @UiThread
  public ChineseSelectionPopupView_ViewBinding(final ChineseSelectionPopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, so the layout must contain all fifteen ids; the quoted text only names the
    // field in that message.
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
    target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans, "field 'ivTrans'", ImageView.class);
    target.tvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
    target.tvTrash = Utils.findRequiredViewAsType(source, R.id.tv_trash, "field 'tvTrash'", TextView.class);
    // The clickable rows are looked up separately from the icons and labels inside them and kept
    // in fields for unbind.
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onCopy'");
    copyView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the next main-loop
    // message, so one burst of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, not this.target, so the call would still
        // reach the popup after unbind nulls the field; clearing the listener in unbind is what
        // stops it.
        target.onCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onNote'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trans, "method 'onTrans'");
    transView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrans();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trash, "method 'onTrash'");
    trashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseSelectionPopupView target = this.target;
    // Clearing target first makes unbind one-shot: any later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the popup's placement and theming methods dereference null fields, so the popup
    // must not be shown again.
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
    target.ivTrans = null;
    target.tvTrans = null;
    target.ivArrowDown = null;
    target.ivTrash = null;
    target.tvTrash = null;

    // Removing each row listener drops the inner classes' hold on the popup; the View fields are
    // then cleared too.
    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    transView.setOnClickListener(null);
    transView = null;
    trashView.setOnClickListener(null);
    trashView = null;
  }
}
