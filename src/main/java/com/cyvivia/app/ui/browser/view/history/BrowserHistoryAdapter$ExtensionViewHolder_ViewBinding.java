/*
 * Assigns the extension row's icon and name views on its view holder by resource id, and clears
 * them again on unbind. A missing or wrongly typed view makes the constructor throw with the
 * field's name. A second unbind throws because target is already null.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BrowserHistoryAdapter$ExtensionViewHolder_ViewBinding implements Unbinder {
  public BrowserHistoryAdapter.ExtensionViewHolder target;

  @UiThread
  public BrowserHistoryAdapter$ExtensionViewHolder_ViewBinding(BrowserHistoryAdapter.ExtensionViewHolder target,
      View source) {
    this.target = target;

    target.ivExtensionIcon = Utils.findRequiredViewAsType(source, R.id.iv_extension_icon, "field 'ivExtensionIcon'", ImageView.class);
    target.tvExtensionName = Utils.findRequiredViewAsType(source, R.id.tv_extension_name, "field 'tvExtensionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserHistoryAdapter.ExtensionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at once.
    this.target = null;

    target.ivExtensionIcon = null;
    target.tvExtensionName = null;
  }
}
