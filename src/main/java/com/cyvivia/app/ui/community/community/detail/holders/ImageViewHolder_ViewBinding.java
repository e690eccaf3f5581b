/*
 * Assigns the image holder's frame by id from the item view and clears it on unbind; the lookup
 * throws if the frame is missing or has another type.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ImageViewHolder_ViewBinding implements Unbinder {
  public ImageViewHolder target;

  @UiThread
  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    this.target = target;

    target.flImage = Utils.findRequiredViewAsType(source, R.id.frame_image, "field 'flImage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewHolder target = this.target;
    // Throws if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flImage = null;
  }
}
