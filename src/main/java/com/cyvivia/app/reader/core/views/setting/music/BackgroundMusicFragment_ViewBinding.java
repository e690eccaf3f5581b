/*
 * Connects BackgroundMusicFragment's list and switch fields to child views by id, and wires the
 * back and add views to onBack and onAddMusic through debouncing click listeners. The two button
 * views are kept so that unbind can remove their listeners. unbind also clears the fragment's
 * fields and may be called only once.
 */
package com.cyvivia.app.reader.core.views.setting.music;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class BackgroundMusicFragment_ViewBinding implements Unbinder {

  public BackgroundMusicFragment target;

  /**
   * Kept only so that unbind can detach the listener set below.
   */
  public View backButton;

  public View addButton;

  @UiThread
  public BackgroundMusicFragment_ViewBinding(BackgroundMusicFragment target, View source) {
    this.target = target;

    target.musicList = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'musicList'",
        RecyclerView.class);
    target.sbOnOff = Utils.findRequiredViewAsType(source, R.id.sb_on_off, "field 'sbOnOff'",
        RMSwitch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backButton = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddMusic'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicList = null;
    target.sbOnOff = null;

    // Removing the listeners stops these views from calling back into the released fragment.
    backButton.setOnClickListener(null);
    backButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
