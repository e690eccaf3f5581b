/*
 * Binds the picker fragment's list field and gives the back view a debouncing click listener that
 * calls onBack. unbind clears both and may run only once.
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

public class BackgroundMusicPickerFragment_ViewBinding implements Unbinder {

  public BackgroundMusicPickerFragment target;

  /**
   * Stored so that unbind can remove its click listener.
   */
  public View backButton;

  @UiThread
  public BackgroundMusicPickerFragment_ViewBinding(BackgroundMusicPickerFragment target,
      View source) {
    this.target = target;

    target.musicList = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'musicList'",
        RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicPickerFragment target = this.target;
    // target marks whether unbind has already run: after the first call it is null, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicList = null;

    // Detaching the listener stops later taps from reaching the fragment.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
