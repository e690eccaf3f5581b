/*
 * Links a FontOnlineAdapter.FontViewHolder to its row by locating five child views by id. The
 * thumbnail and the two text views are checked against their expected classes, while progress and
 * btnDownload are fetched as plain Views, so any widget type with those ids is accepted. unbind
 * clears every field and the holder reference, and any later call throws IllegalStateException.
 */
package com.cyvivia.app.ui.font;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FontOnlineAdapter$FontViewHolder_ViewBinding implements Unbinder {
  public FontOnlineAdapter.FontViewHolder target;

  @UiThread
  public FontOnlineAdapter$FontViewHolder_ViewBinding(FontOnlineAdapter.FontViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress'");
    target.btnDownload = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FontOnlineAdapter.FontViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvSize = null;
    target.progress = null;
    target.btnDownload = null;
  }
}
