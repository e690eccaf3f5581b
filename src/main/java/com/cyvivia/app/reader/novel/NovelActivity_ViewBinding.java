/*
 * Adds the selection popup lookup on top of the base reader bindings and clears it again on
 * unbind, before the base bindings are cleared.
 */
package com.cyvivia.app.reader.novel;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity_ViewBinding;

import unnamed.GestureCallback;

public class NovelActivity_ViewBinding extends ReadActivity_ViewBinding {
  public NovelActivity target;

  @UiThread
  public NovelActivity_ViewBinding(NovelActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no selection_popup_view or that view is not a GestureCallback.
    target.selectionPopupView = Utils.findRequiredViewAsType(source, R.id.selection_popup_view, "field 'selectionPopupView'", GestureCallback.class);
  }

  @Override
  public void unbind() {
    NovelActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectionPopupView = null;

    super.unbind();
  }
}
