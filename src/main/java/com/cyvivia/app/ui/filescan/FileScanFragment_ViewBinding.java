/*
 * Finds the RecyclerView with id file_list in the fragment's view and stores it in fileList,
 * throwing if it is missing or of another type. unbind releases the field and the fragment
 * reference, and a second unbind throws.
 */
package com.cyvivia.app.ui.filescan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FileScanFragment_ViewBinding implements Unbinder {
  public FileScanFragment target;

  @UiThread
  public FileScanFragment_ViewBinding(FileScanFragment target, View source) {
    this.target = target;

    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileList = null;
  }
}
