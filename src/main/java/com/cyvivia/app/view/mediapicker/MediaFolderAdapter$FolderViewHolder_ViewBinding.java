/*
 * Binds the thumbnail, name and count views of a folder row holder to its fields, and clears them
 * again. The constructor looks each view up by id in the row and casts it to the field's type, so
 * a missing or mismatched view fails as soon as the holder is created. unbind nulls the stored
 * target first, so a second call throws instead of running again.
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

public class MediaFolderAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  public MediaFolderAdapter.FolderViewHolder target;

  @UiThread
  public MediaFolderAdapter$FolderViewHolder_ViewBinding(
      MediaFolderAdapter.FolderViewHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFolderAdapter.FolderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
