/*
 * Wires the fragment's emoList and progressBar fields to the RecyclerView emo_list and the
 * CircularProgressIndicator progress_bar in the source view, each lookup failing if the view is
 * absent or of another type; unbind sets both fields back to null.
 */
package com.cyvivia.app.emoij.ui.page;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;

public final class EmoPageFragment_ViewBinding implements Unbinder {
  public EmoPageFragment target;

  @UiThread
  public EmoPageFragment_ViewBinding(EmoPageFragment target, View source) {
    this.target = target;

    target.emoList = Utils.findRequiredViewAsType(source, R.id.emo_list, "field 'emoList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressIndicator.class);
  }

  @Override
  public void unbind() {
    EmoPageFragment target = this.target;
    // Releasing twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoList = null;
    target.progressBar = null;
  }
}
