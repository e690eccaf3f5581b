/*
 * Wires the emoji view holder's imageEmoji field to the view with id image_emoji in the source
 * view, failing if it is missing or not an ImageView, and clears it again on unbind.
 */
package com.cyvivia.app.emoij.ui.page;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class EmoPageAdapter$EmoViewHolder_ViewBinding implements Unbinder {
  public EmoPageAdapter.EmoViewHolder target;

  @UiThread
  public EmoPageAdapter$EmoViewHolder_ViewBinding(EmoPageAdapter.EmoViewHolder target, View source) {
    this.target = target;

    target.imageEmoji = Utils.findRequiredViewAsType(source, R.id.image_emoji, "field 'imageEmoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoPageAdapter.EmoViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageEmoji = null;
  }
}
