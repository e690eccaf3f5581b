/*
 * Binds PreviewImageFragment's views: the constructor looks up each view by id, stores it in the
 * fragment's fields, and wires the download and close buttons to onDownload and onClose. unbind
 * undoes this by nulling the fragment fields and detaching both listeners, and it may run only
 * once.
 */
package com.cyvivia.app.ui.community.preview.image;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class PreviewImageFragment_ViewBinding implements Unbinder {
  public PreviewImageFragment target;

  public View downloadView;

  /**
   * The close button has no field on the fragment, so this reference exists only so unbind can
   * detach its listener.
   */
  public View closeView;

  @UiThread
  public PreviewImageFragment_ViewBinding(final PreviewImageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field or method in that error.
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onDownload'");
    target.btnDownload = view;
    downloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewImageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePager = null;
    target.tvPage = null;
    target.progressBar = null;
    target.btnDownload = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
