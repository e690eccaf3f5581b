/*
 * Connects the music row holder's four view fields to the row's child views by id, and unbind
 * releases them again.
 */
package com.cyvivia.app.reader.core.views.setting.music;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class BackgroundMusicAdapter$MusicViewHolder_ViewBinding implements Unbinder {
  public BackgroundMusicAdapter.MusicViewHolder target;

  @UiThread
  public BackgroundMusicAdapter$MusicViewHolder_ViewBinding(
      BackgroundMusicAdapter.MusicViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is missing. For the typed lookups it
    // also throws if the view has another class. btnDelete only has to exist, so it is kept as a
    // plain View.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicAdapter.MusicViewHolder target = this.target;
    // target is cleared before the fields, so unbind works once and a second call stops here with
    // an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnDelete = null;
    target.tvAuthor = null;
    target.tvDuration = null;
  }
}
