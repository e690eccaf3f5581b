/*
 * Attaches the file-name label, status icon and progress view of a FileListAdapter row holder to
 * views found in the row, and detaches them on unbind.
 */
package com.cyvivia.app.ui.home.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FileListAdapter$FileViewHolder_ViewBinding implements Unbinder {
  public FileListAdapter.FileViewHolder target;

  @UiThread
  public FileListAdapter$FileViewHolder_ViewBinding(FileListAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // Looked up as a plain View, so any widget with id progress_bar satisfies this binding.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListAdapter.FileViewHolder target = this.target;
    // Target is cleared first, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.ivStatus = null;
    target.progressBar = null;
  }
}
