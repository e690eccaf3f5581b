/*
 * Wires DownloadBookDialog's text and checkbox fields, plus a click handler on the download row,
 * to views under a source view. unbind releases them in reverse and may run only once.
 */
package com.cyvivia.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class DownloadBookDialog_ViewBinding implements Unbinder {
  public DownloadBookDialog target;

  public View viewDownload;

  @UiThread
  public DownloadBookDialog_ViewBinding(final DownloadBookDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
    target.cbDownload = Utils.findRequiredViewAsType(source, R.id.cb_download, "field 'cbDownload'", SmoothCheckBox.class);
    // The row has no field in the dialog, only the onSwitch handler, so it is found without a cast
    // and kept only in viewDownload.
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onSwitch'");
    viewDownload = view;
    // The debouncing listener filters rapid repeat taps before calling onSwitch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadBookDialog target = this.target;
    // Throws on a second unbind because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.cbDownload = null;

    // Detaching the listener drops the listener's reference to the dialog.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
