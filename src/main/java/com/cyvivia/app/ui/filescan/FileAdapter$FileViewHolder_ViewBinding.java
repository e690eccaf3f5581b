/*
 * Fills the single tvName field of a FileAdapter.FileViewHolder from the row view with id tv_name,
 * failing at construction if that view is absent or is not a TextView, and nulls the field on
 * unbind.
 */
package com.cyvivia.app.ui.filescan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FileAdapter$FileViewHolder_ViewBinding implements Unbinder {
  public FileAdapter.FileViewHolder target;

  @UiThread
  public FileAdapter$FileViewHolder_ViewBinding(FileAdapter.FileViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.FileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field means a repeated unbind finds null and throws rather
    // than touching the holder again.
    this.target = null;

    target.tvName = null;
  }
}
