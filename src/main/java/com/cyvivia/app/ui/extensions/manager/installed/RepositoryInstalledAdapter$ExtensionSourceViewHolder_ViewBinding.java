/*
 * Binds a RepositoryInstalledAdapter row holder's name label and action button by id from the row
 * view. unbind nulls both so the holder drops them, and a second unbind throws.
 */
package com.cyvivia.app.ui.extensions.manager.installed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class RepositoryInstalledAdapter$ExtensionSourceViewHolder_ViewBinding implements Unbinder {
  public RepositoryInstalledAdapter.ExtensionSourceViewHolder target;

  @UiThread
  public RepositoryInstalledAdapter$ExtensionSourceViewHolder_ViewBinding(
      RepositoryInstalledAdapter.ExtensionSourceViewHolder target, View source) {
    this.target = target;

    // Both lookups throw when the id is absent from source or the view has the wrong type, and the
    // quoted text names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", FlatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepositoryInstalledAdapter.ExtensionSourceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnAction = null;
  }
}
