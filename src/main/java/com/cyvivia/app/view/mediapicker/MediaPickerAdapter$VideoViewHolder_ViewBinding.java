/*
 * Binds a video cell holder's thumbnail, duration text and selection marker to its fields, and
 * nulls them on unbind. Each view is found by id and cast, so the video cell layout must contain
 * all three with matching types.
 */
package com.cyvivia.app.view.mediapicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MediaPickerAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  public MediaPickerAdapter.VideoViewHolder target;

  @UiThread
  public MediaPickerAdapter$VideoViewHolder_ViewBinding(MediaPickerAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivThumb'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerAdapter.VideoViewHolder target = this.target;
    // Reading and clearing the stored target first makes a repeated unbind throw rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvDuration = null;
    target.imgSelected = null;
  }
}
