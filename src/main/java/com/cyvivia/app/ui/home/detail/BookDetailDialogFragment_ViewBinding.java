/*
 * Connects BookDetailDialogFragment's layout to its fields and click handlers when constructed,
 * and undoes this in unbind. Each clickable view is looked up once, stored both in the fragment
 * and in a field here, and given a DebouncingOnClickListener that calls the matching fragment
 * method, so rapid repeated taps are collapsed into one. unbind clears the fragment's view fields
 * and detaches every listener; it can run only once.
 */
package com.cyvivia.app.ui.home.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

public final class BookDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public BookDetailDialogFragment target;

  /**
   * The view fields here are kept only so unbind can remove their listeners; doneView is the only
   * reference to btn_done, because the fragment has no field for it.
   */
  public View coverView;

  public View infoView;

  public View exportView;

  public View addBookView;

  public View addArchiveView;

  public View followView;

  public View downloadView;

  public View refreshView;

  public View shortcutView;

  public View deleteView;

  public View shareView;

  public View doneView;

  @UiThread
  public BookDetailDialogFragment_ViewBinding(final BookDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is missing from the inflated
    // layout, so a layout without a bound view fails at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onChangeCover'");
    // castView checks that the found view is an ImageView, because the field is typed that way.
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCover();
      }
    });
    // Views without click handlers are looked up and cast in one step, and no field is kept for
    // them here.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edAuthor = Utils.findRequiredViewAsType(source, R.id.ed_author, "field 'edAuthor'", EditText.class);
    target.cbFollow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'cbFollow'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onInfo'");
    target.llInfo = view;
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'exportView' and method 'onExport'");
    target.exportView = view;
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_book, "field 'addBookView' and method 'onAddBook'");
    target.addBookView = view;
    addBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_archive, "field 'addArchiveView' and method 'onAddArchive'");
    target.addArchiveView = view;
    addArchiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddArchive();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onFollow'");
    target.llFollow = view;
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llDownload' and method 'onDownload'");
    target.llDownload = view;
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    // ivVip is a plain View field, so no cast is needed.
    target.ivVip = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onRefreshCover'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_shortcut, "field 'llAddShortcut' and method 'onAddShortcut'");
    target.llAddShortcut = view;
    shortcutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onDelete'");
    target.llDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onShare'");
    target.llShare = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // The Done button is only wired for clicks and is never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailDialogFragment target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.edName = null;
    target.edAuthor = null;
    target.cbFollow = null;
    target.llInfo = null;
    target.exportView = null;
    target.addBookView = null;
    target.addArchiveView = null;
    target.tvStatus = null;
    target.llFollow = null;
    target.llDownload = null;
    target.ivVip = null;
    target.ivRefresh = null;
    target.llAddShortcut = null;
    target.llDelete = null;
    target.tvSource = null;
    target.tvTag = null;
    target.llShare = null;

    coverView.setOnClickListener(null);
    coverView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    addBookView.setOnClickListener(null);
    addBookView = null;
    addArchiveView.setOnClickListener(null);
    addArchiveView = null;
    followView.setOnClickListener(null);
    followView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    shortcutView.setOnClickListener(null);
    shortcutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
