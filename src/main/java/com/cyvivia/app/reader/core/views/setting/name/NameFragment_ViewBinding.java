/*
 * Connects NameFragment's listName field to the RecyclerView with id list_name, and throws if the
 * layout lacks it.
 */
package com.cyvivia.app.reader.core.views.setting.name;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class NameFragment_ViewBinding implements Unbinder {
  public NameFragment target;

  @UiThread
  public NameFragment_ViewBinding(NameFragment target, View source) {
    this.target = target;

    target.listName = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'listName'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameFragment target = this.target;
    // Unbinding twice throws; otherwise the field is cleared so the fragment stops referencing the
    // destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listName = null;
  }
}
