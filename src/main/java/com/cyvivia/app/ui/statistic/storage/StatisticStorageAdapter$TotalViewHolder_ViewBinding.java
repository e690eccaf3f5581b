/*
 * Fills the size text and clear-storage button fields of a TotalViewHolder from its layout and
 * nulls them on unbind. The button's click listener is not set here; the adapter attaches it on
 * every bind.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class StatisticStorageAdapter$TotalViewHolder_ViewBinding implements Unbinder {
  public StatisticStorageAdapter.TotalViewHolder target;

  @UiThread
  public StatisticStorageAdapter$TotalViewHolder_ViewBinding(StatisticStorageAdapter.TotalViewHolder target,
      View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    // The field is typed as FlatButton, so the view with this id must be that class or a subclass,
    // or construction throws.
    target.btnClearStorage = Utils.findRequiredViewAsType(source, R.id.btn_clear_storage, "field 'btnClearStorage'", FlatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticStorageAdapter.TotalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.btnClearStorage = null;
  }
}
