/*
 * Attaches the four views of a download row to a DownloadViewHolder's fields and detaches them
 * again. The constructor runs first, on the UI thread. unbind then clears the holder's fields and
 * this binding's own reference, so a second unbind fails.
 */
package com.cyvivia.app.ui.home.more.download;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class DownloadAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  public DownloadAdapter.DownloadViewHolder target;

  @UiThread
  public DownloadAdapter$DownloadViewHolder_ViewBinding(DownloadAdapter.DownloadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the source view lacks the id or the view found has another type, so
    // the row layout and the holder's field types must match.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", FontTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.DownloadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvStatus = null;
    target.ivClose = null;
  }
}
