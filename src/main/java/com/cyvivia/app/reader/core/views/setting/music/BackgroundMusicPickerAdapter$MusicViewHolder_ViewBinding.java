/*
 * Fills the picker row holder's name, duration and author fields from the row view by id, and
 * clears them on unbind.
 */
package com.cyvivia.app.reader.core.views.setting.music;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class BackgroundMusicPickerAdapter$MusicViewHolder_ViewBinding implements Unbinder {
  public BackgroundMusicPickerAdapter.MusicViewHolder target;

  @UiThread
  public BackgroundMusicPickerAdapter$MusicViewHolder_ViewBinding(
      BackgroundMusicPickerAdapter.MusicViewHolder target, View source) {
    this.target = target;

    // All three must exist as FontTextView. A missing id or a view of another class throws with
    // the quoted field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", FontTextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicPickerAdapter.MusicViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDuration = null;
    target.tvAuthor = null;
  }
}
