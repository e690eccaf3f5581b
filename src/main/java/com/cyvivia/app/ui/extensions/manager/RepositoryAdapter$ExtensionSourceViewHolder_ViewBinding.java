/*
 * Fills the name, author and action-button fields of a RepositoryAdapter row holder from a row
 * view, and nulls them again on unbind; those fields stay unset until this constructor has run.
 */
package com.cyvivia.app.ui.extensions.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class RepositoryAdapter$ExtensionSourceViewHolder_ViewBinding implements Unbinder {
  public RepositoryAdapter.ExtensionSourceViewHolder target;

  @UiThread
  public RepositoryAdapter$ExtensionSourceViewHolder_ViewBinding(
      RepositoryAdapter.ExtensionSourceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, so a row layout lacking tv_name, tv_author or
    // btn_action fails here instead of later in onBind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepositoryAdapter.ExtensionSourceViewHolder target = this.target;
    // Clearing target before the fields means any repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAuthor = null;
    target.btnAction = null;
  }
}
