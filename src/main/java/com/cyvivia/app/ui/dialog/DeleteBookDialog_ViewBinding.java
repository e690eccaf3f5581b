/*
 * Looks up the tv_content FontTextView in the dialog's root view and stores it in
 * DeleteBookDialog.tvContent. unbind nulls that field and the stored dialog, and throws on a
 * second call.
 */
package com.cyvivia.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class DeleteBookDialog_ViewBinding implements Unbinder {
  public DeleteBookDialog target;

  @UiThread
  public DeleteBookDialog_ViewBinding(DeleteBookDialog target, View source) {
    this.target = target;

    // Throws if tv_content is absent or is not a FontTextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteBookDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
