/*
 * Connects BackgroundMusicPopupWindow's @BindView fields to views in its inflated layout, and
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding. The constructor
 * looks up each id and throws an exception naming the field if a view is missing or has another
 * type. unbind clears the fields and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class BackgroundMusicPopupWindow_ViewBinding implements Unbinder {
  public BackgroundMusicPopupWindow target;

  @UiThread
  public BackgroundMusicPopupWindow_ViewBinding(BackgroundMusicPopupWindow target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing id stops the constructor and leaves the
    // later fields unset.
    target.tvBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.tv_background_music, "field 'tvBackgroundMusic'", FontTextView.class);
    target.sbBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.sb_background_music, "field 'sbBackgroundMusic'", RMSwitch.class);
    target.sliderVolume = Utils.findRequiredViewAsType(source, R.id.slider_volume, "field 'sliderVolume'", com.google.android.material.slider.Slider.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.ivSettingMusic = Utils.findRequiredViewAsType(source, R.id.iv_setting_music, "field 'ivSettingMusic'", ImageView.class);
    target.tvSettingMusic = Utils.findRequiredViewAsType(source, R.id.tv_setting_music, "field 'tvSettingMusic'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicPopupWindow target = this.target;
    // Clearing target first makes unbind one-shot, and the local copy is still used to null the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBackgroundMusic = null;
    target.sbBackgroundMusic = null;
    target.sliderVolume = null;
    target.background = null;
    target.ivSettingMusic = null;
    target.tvSettingMusic = null;
  }
}
