/*
 * Attaches a ChapterListDialogFragment to its layout with ButterKnife. It finds the chapter list
 * and the close and download icons, and wires each icon's clicks to onClose or onDownload. unbind
 * releases all of this and may run only once per binding.
 */
package com.cyvivia.app.ui.export;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public final class ChapterListDialogFragment_ViewBinding implements Unbinder {
  public ChapterListDialogFragment target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners, which capture the
   * target fragment.
   */
  public View viewClose;

  public View viewDownload;

  @UiThread
  public ChapterListDialogFragment_ViewBinding(final ChapterListDialogFragment target,
      View source) {
    this.target = target;

    target.listChapter = Utils.findRequiredViewAsType(source, R.id.list_chapter, "field 'listChapter'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewClose = view;
    // DebouncingOnClickListener ignores a repeated click until the main thread has run again, so a
    // quick double tap on close or download calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onDownload'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
  }

  @Override
  public void unbind() {
    ChapterListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listChapter = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
