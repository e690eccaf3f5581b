/*
 * Binds the dialog's five view fields by id from the given source view, and clears them again on
 * unbind. The bind step runs when AddOrEditTrashDialog calls ButterKnife.bind(this) in its
 * constructor.
 */
package com.cyvivia.app.reader.core.views.setting.trash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class AddOrEditTrashDialog_ViewBinding implements Unbinder {
  public AddOrEditTrashDialog target;

  @UiThread
  public AddOrEditTrashDialog_ViewBinding(AddOrEditTrashDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different class,
    // and the description string names the field in that error.
    target.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", FontEditText.class);
    target.cbRegex = Utils.findRequiredViewAsType(source, R.id.cb_regex, "field 'cbRegex'", SmoothCheckBox.class);
    target.tvRegex = Utils.findRequiredViewAsType(source, R.id.tv_regex, "field 'tvRegex'", FontTextView.class);
    target.cbEnable = Utils.findRequiredViewAsType(source, R.id.cb_enable, "field 'cbEnable'", SmoothCheckBox.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tvEnable'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditTrashDialog target = this.target;
    // Unbind works only once: target is cleared before the fields are nulled, so a second call
    // throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFind = null;
    target.cbRegex = null;
    target.tvRegex = null;
    target.cbEnable = null;
    target.tvEnable = null;
  }
}
