/*
 * Binds the time header holder's single text view to its field when the holder is created, and
 * nulls it on unbind. The lookup fails at once if the header layout lacks that id or the view is
 * not a TextView. Unbinding twice throws.
 */
package com.cyvivia.app.view.mediapicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MediaPickerAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  public MediaPickerAdapter.TimeViewHolder target;

  @UiThread
  public MediaPickerAdapter$TimeViewHolder_ViewBinding(MediaPickerAdapter.TimeViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerAdapter.TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
