/*
 * Connects the popup's export and import rows to onExport and onImport through debouncing click
 * listeners. It keeps both row views so that unbind can detach the listeners.
 */
package com.cyvivia.app.reader.core.views.setting.trash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MoreTrashPopupWindow_ViewBinding implements Unbinder {
  public MoreTrashPopupWindow target;

  public View exportView;

  public View importView;

  @UiThread
  public MoreTrashPopupWindow_ViewBinding(final MoreTrashPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_export, "method 'onExport'");
    exportView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one has
    // been handled, so one tap triggers only one export.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onImport'");
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind works only once: the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    exportView.setOnClickListener(null);
    exportView = null;
    importView.setOnClickListener(null);
    importView = null;
  }
}
