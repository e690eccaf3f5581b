/*
 * Fills the five view fields of a BookStorageViewHolder from the item layout: cover, name,
 * progress bar, size text and download count. unbind clears them again. No click listeners are set
 * here; the adapter attaches touch handling for book rows when it binds them.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyvivia.app.R;

public class StatisticStorageAdapter$BookStorageViewHolder_ViewBinding implements Unbinder {
  public StatisticStorageAdapter.BookStorageViewHolder target;

  @UiThread
  public StatisticStorageAdapter$BookStorageViewHolder_ViewBinding(
      StatisticStorageAdapter.BookStorageViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at construction and names the field in the message,
    // so the holder never starts with a null view field.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressIndicator'", LinearProgressIndicator.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticStorageAdapter.BookStorageViewHolder target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.progressIndicator = null;
    target.tvPercent = null;
    target.tvDownload = null;
  }
}
