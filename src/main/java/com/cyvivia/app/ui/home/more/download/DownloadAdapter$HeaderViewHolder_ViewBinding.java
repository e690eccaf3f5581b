/*
 * Binds the date view of a download-list header row to its holder field and clears it on unbind.
 * Calling unbind twice throws IllegalStateException because the first call nulls the stored
 * target.
 */
package com.cyvivia.app.ui.home.more.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class DownloadAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public DownloadAdapter.HeaderViewHolder target;

  @UiThread
  public DownloadAdapter$HeaderViewHolder_ViewBinding(DownloadAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the source view has no tv_time or it is not a FontTextView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
