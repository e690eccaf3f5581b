/*
 * Adds the EPUB selection view binding to the ones ReadActivity_ViewBinding makes for the shared
 * reader screen. On unbind it removes that binding before the base bindings are cleared.
 */
package com.cyvivia.app.reader.epub;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity_ViewBinding;

import unnamed.GestureCallback;

public class EpubActivity_ViewBinding extends ReadActivity_ViewBinding {
  public EpubActivity activity;

  @UiThread
  public EpubActivity_ViewBinding(EpubActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // The typed lookup fails if the view with this id cannot be cast to GestureCallback.
    activity.selectionPopupView = Utils.findRequiredViewAsType(source, R.id.selection_popup_view, "field 'selectionPopupView'", GestureCallback.class);
  }

  /**
   * Nulling this.activity first makes a second call throw at the null check.
   */
  @Override
  public void unbind() {
    EpubActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.selectionPopupView = null;

    super.unbind();
  }
}
