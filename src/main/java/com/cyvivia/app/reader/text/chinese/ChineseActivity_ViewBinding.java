/*
 * Butter Knife binding for ChineseActivity. Once the base binding has run, it looks up the
 * required selection popup, which fails if the view is missing or of another type. unbind clears
 * the field before the base bindings.
 */
package com.cyvivia.app.reader.text.chinese;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity_ViewBinding;

import unnamed.SelectionPopup;

public class ChineseActivity_ViewBinding extends ReadActivity_ViewBinding {
  public ChineseActivity activity;

  @UiThread
  public ChineseActivity_ViewBinding(ChineseActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.selectionPopupView = Utils.findRequiredViewAsType(source, R.id.selection_popup_view, "field 'selectionPopupView'", SelectionPopup.class);
  }

  @Override
  public void unbind() {
    ChineseActivity target = activity;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.selectionPopupView = null;

    super.unbind();
  }
}
