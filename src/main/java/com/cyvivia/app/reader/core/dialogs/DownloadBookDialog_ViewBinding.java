/*
 * Binds DownloadBookDialog's message, checkbox and label to the inflated layout, and routes clicks
 * on the download row to onSwitch through a debouncing listener. The row is kept so that unbind
 * can detach that listener before clearing the dialog's fields. unbind throws if it is called
 * again.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class DownloadBookDialog_ViewBinding extends ReadDialog_ViewBinding {
  public DownloadBookDialog dialog;

  /**
   * Held only so that unbind can remove its listener.
   */
  public View downloadLayout;

  @UiThread
  public DownloadBookDialog_ViewBinding(DownloadBookDialog dialog, View source) {
    super(dialog, source);
    this.dialog = dialog;

    dialog.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
    dialog.cbDownload = Utils.findRequiredViewAsType(source, R.id.cb_download, "field 'cbDownload'", SmoothCheckBox.class);
    dialog.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_download, "method 'onSwitch'");
    downloadLayout = view;
    // The debouncing listener drops repeat clicks until it re-enables itself, so a fast double tap
    // toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the captured constructor parameter, so the listener keeps the dialog alive
        // until unbind removes it.
        dialog.onSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadBookDialog dialog = this.dialog;
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    dialog.tvContent = null;
    dialog.cbDownload = null;
    dialog.tvDownload = null;

    // The listener is detached before the row reference is dropped.
    downloadLayout.setOnClickListener(null);
    downloadLayout = null;

    super.unbind();
  }
}
