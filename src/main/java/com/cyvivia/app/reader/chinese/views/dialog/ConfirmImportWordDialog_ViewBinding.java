/*
 * Binds ConfirmImportWordDialog's tvContent to the tv_content view and clears it again on unbind.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ConfirmImportWordDialog_ViewBinding implements Unbinder {
  public ConfirmImportWordDialog target;

  @UiThread
  public ConfirmImportWordDialog_ViewBinding(ConfirmImportWordDialog target, View source) {
    this.target = target;

    // Throws when the view is missing from the layout or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmImportWordDialog target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
