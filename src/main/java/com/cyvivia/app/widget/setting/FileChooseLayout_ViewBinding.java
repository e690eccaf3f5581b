/*
 * Binds FileChooseLayout's tvTitle and tvPath to the tv_title and tv_path TextViews under a source
 * view, failing if either is missing or of another type. unbind clears the target reference first
 * and then both fields, and it throws IllegalStateException if the bindings were already cleared.
 */
package com.cyvivia.app.widget.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class FileChooseLayout_ViewBinding implements Unbinder {
  public FileChooseLayout target;

  @UiThread
  public FileChooseLayout_ViewBinding(FileChooseLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileChooseLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPath = null;
  }
}
