/*
 * Connects a CheckBoxLayout's annotated fields to views inside a source view, and clears them
 * again. The constructor looks up tv_title and switch_button by ID and fails when either view is
 * absent or has another type. unbind nulls those fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.cyvivia.app.widget.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class CheckBoxLayout_ViewBinding implements Unbinder {
  public CheckBoxLayout target;

  @UiThread
  public CheckBoxLayout_ViewBinding(CheckBoxLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", RMSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBoxLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchButton = null;
  }
}
