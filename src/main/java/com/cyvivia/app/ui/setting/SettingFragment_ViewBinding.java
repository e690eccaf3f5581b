/*
 * Connects SettingFragment's view fields and back-arrow click to the inflated layout. The
 * constructor looks up every id in the source view and fails with the quoted description if one is
 * missing or has the wrong class. It also attaches a click listener to iv_left that calls onBack.
 * unbind reverses this: it detaches the target, nulls every field and removes the back listener.
 * It can run only once, because a second call finds target null and throws.
 */
package com.cyvivia.app.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.FontLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;
import com.cyvivia.app.widget.setting.ThemeLayout;

public final class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  public SettingFragment target;

  /**
   * Kept so unbind can remove the click listener installed on the back arrow.
   */
  public View backView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // view holds the back-arrow lookup, which has no matching field on the fragment.
    View view;
    // Each lookup is cast to the field's declared class. findRequiredViewAsType fails instead of
    // returning null when the id is absent, so a layout missing any of these ids breaks binding.
    target.tlTheme = Utils.findRequiredViewAsType(source, R.id.tl_theme, "field 'tlTheme'", ThemeLayout.class);
    target.llDarkTheme = Utils.findRequiredViewAsType(source, R.id.ll_dark_theme, "field 'llDarkTheme'", ListLayout.class);
    target.flFont = Utils.findRequiredViewAsType(source, R.id.fl_font, "field 'flFont'", FontLayout.class);
    target.llCheckNewChapTime = Utils.findRequiredViewAsType(source, R.id.ll_check_new_chap_time, "field 'llCheckNewChapTime'", ListLayout.class);
    target.llCheckNewChapMode = Utils.findRequiredViewAsType(source, R.id.ll_check_new_chap_mode, "field 'llCheckNewChapMode'", ListLayout.class);
    target.dividerCheckNewChapMode = Utils.findRequiredView(source, R.id.divider_check_new_chap_mode, "field 'dividerCheckNewChapMode'");
    target.llAutoSync = Utils.findRequiredViewAsType(source, R.id.ll_auto_sync, "field 'llAutoSync'", ListLayout.class);
    target.dividerAutoSync = Utils.findRequiredView(source, R.id.divider_auto_sync, "field 'dividerAutoSync'");
    target.llDelay = Utils.findRequiredViewAsType(source, R.id.ll_delay, "field 'llDelay'", ListLayout.class);
    target.llThread = Utils.findRequiredViewAsType(source, R.id.ll_thread, "field 'llThread'", ListLayout.class);
    target.llReconnect = Utils.findRequiredViewAsType(source, R.id.ll_reconnect, "field 'llReconnect'", ListLayout.class);
    target.cbAutoOpenLastBook = Utils.findRequiredViewAsType(source, R.id.cb_auto_open_last_book, "field 'cbAutoOpenLastBook'", CheckBoxLayout.class);
    target.llDarkThemeTime = Utils.findRequiredViewAsType(source, R.id.ll_dark_theme_time, "field 'llDarkThemeTime'", NormalLayout.class);
    target.dividerDarkThemeTime = Utils.findRequiredView(source, R.id.divider_dark_theme_time, "field 'dividerDarkThemeTime'");
    target.cbBlurNsfw = Utils.findRequiredViewAsType(source, R.id.cb_blur_nsfw, "field 'cbBlurNsfw'", CheckBoxLayout.class);
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLanguage'", ListLayout.class);
    target.cbUseBiometricLock = Utils.findRequiredViewAsType(source, R.id.cb_use_biometric_lock, "field 'cbUseBiometricLock'", CheckBoxLayout.class);
    target.dividerUseBiometricLock = Utils.findRequiredView(source, R.id.divider_use_biometric_lock, "field 'dividerUseBiometricLock'");
    target.llUseBiometricLockTime = Utils.findRequiredViewAsType(source, R.id.ll_use_biometric_lock_time, "field 'llUseBiometricLockTime'", ListLayout.class);
    target.dividerUseBiometricLockTime = Utils.findRequiredView(source, R.id.divider_use_biometric_lock_time, "field 'dividerUseBiometricLockTime'");
    target.llTranslate = Utils.findRequiredView(source, R.id.ll_translate, "field 'llTranslate'");
    target.cbAutoTranslate = Utils.findRequiredViewAsType(source, R.id.cb_auto_translate, "field 'cbAutoTranslate'", CheckBoxLayout.class);
    target.llTranslateSetting = Utils.findRequiredViewAsType(source, R.id.ll_translate_setting, "field 'llTranslateSetting'", NormalLayout.class);
    // The description names the method rather than a field, since this view exists only to carry
    // the onBack click.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so rapid taps reach onBack once. The final target parameter lets the anonymous class
    // call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running the nulling again.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment no longer holds these views
    // after unbind.
    target.tlTheme = null;
    target.llDarkTheme = null;
    target.flFont = null;
    target.llCheckNewChapTime = null;
    target.llCheckNewChapMode = null;
    target.dividerCheckNewChapMode = null;
    target.llAutoSync = null;
    target.dividerAutoSync = null;
    target.llDelay = null;
    target.llThread = null;
    target.llReconnect = null;
    target.cbAutoOpenLastBook = null;
    target.llDarkThemeTime = null;
    target.dividerDarkThemeTime = null;
    target.cbBlurNsfw = null;
    target.llLanguage = null;
    target.cbUseBiometricLock = null;
    target.dividerUseBiometricLock = null;
    target.llUseBiometricLockTime = null;
    target.dividerUseBiometricLockTime = null;
    target.llTranslate = null;
    target.cbAutoTranslate = null;
    target.llTranslateSetting = null;

    // Removing the listener drops the back view's reference to the fragment through the anonymous
    // class. backView is cleared afterwards.
    backView.setOnClickListener(null);
    backView = null;
  }
}
