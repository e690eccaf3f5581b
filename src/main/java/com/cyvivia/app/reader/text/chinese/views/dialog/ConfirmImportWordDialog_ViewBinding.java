/*
 * Fills tvContent of a ConfirmImportWordDialog from the given source view and clears it again on
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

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

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmImportWordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
