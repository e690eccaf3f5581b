/*
 * Butter Knife binding for MoveStorageDialog. The constructor finds the three views in source,
 * assigns them to the dialog's fields and routes bt_ok clicks to onOk, and unbind clears them
 * again.
 */
package com.cyvivia.app.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.ProgressButton;

public class MoveStorageDialog_ViewBinding implements Unbinder {
  private MoveStorageDialog target;

  private View viewBtOk;

  @UiThread
  public MoveStorageDialog_ViewBinding(final MoveStorageDialog target, View source) {
    this.target = target;

    View view;
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressButton.class);
    // bt_ok is both a field and a click target, so the raw view is also kept in viewBtOk so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onOk'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", FlatButton.class);
    viewBtOk = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // one to onOk.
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
    MoveStorageDialog target = this.target;
    // Only the first unbind succeeds; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.progress = null;
    target.btOk = null;

    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
