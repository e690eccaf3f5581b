/*
 * Binds UpdateDialog's version, change-log and progress views and its cancel and OK buttons to
 * views under a source view, and routes button clicks to onCancel and onOk. unbind nulls the
 * target, every bound field and both listeners, and it throws if called twice.
 */
package com.cyvivia.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.LineProgressBar;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  public View viewCancel;

  public View viewOk;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", FontTextView.class);
    target.tvChangeLog = Utils.findRequiredViewAsType(source, R.id.tv_change_log, "field 'tvChangeLog'", FontTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LineProgressBar.class);
    // Each button is looked up once, cast into its field, and kept in viewCancel or viewOk so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", FlatButton.class);
    viewCancel = view;
    // The debouncing listener filters rapid repeat taps before calling onCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onOk'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", FlatButton.class);
    viewOk = view;
    // Clicks reach onOk, which acts on the dialog's current download state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvChangeLog = null;
    target.progress = null;
    target.tvCancel = null;
    target.tvOk = null;

    // The listeners are removed before the references are dropped, so the buttons no longer call
    // into the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
