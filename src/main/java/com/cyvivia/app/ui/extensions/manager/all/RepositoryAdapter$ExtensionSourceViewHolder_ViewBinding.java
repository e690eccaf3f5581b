/*
 * Fills a RepositoryAdapter row holder's name label and action button from the row view. The
 * constructor looks both up by id, and unbind nulls them so the holder stops referencing them.
 */
package com.cyvivia.app.ui.extensions.manager.all;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class RepositoryAdapter$ExtensionSourceViewHolder_ViewBinding implements Unbinder {
  public RepositoryAdapter.ExtensionSourceViewHolder target;

  @UiThread
  public RepositoryAdapter$ExtensionSourceViewHolder_ViewBinding(
      RepositoryAdapter.ExtensionSourceViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The button must be a FlatButton, so a view of another type under btn_action makes this
    // lookup throw.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", FlatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepositoryAdapter.ExtensionSourceViewHolder target = this.target;
    // Fails fast when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnAction = null;
  }
}
