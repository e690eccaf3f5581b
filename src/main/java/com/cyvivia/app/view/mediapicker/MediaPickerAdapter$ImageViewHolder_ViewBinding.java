/*
 * Binds an image cell holder's thumbnail and selection-marker views to its fields, and nulls them
 * on unbind. Both views are looked up by id in the cell and cast to ImageView, so a missing view
 * fails when the holder is created. A second unbind throws.
 */
package com.cyvivia.app.view.mediapicker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MediaPickerAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public MediaPickerAdapter.ImageViewHolder target;

  @UiThread
  public MediaPickerAdapter$ImageViewHolder_ViewBinding(MediaPickerAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivThumb'", ImageView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.imgSelected = null;
  }
}
