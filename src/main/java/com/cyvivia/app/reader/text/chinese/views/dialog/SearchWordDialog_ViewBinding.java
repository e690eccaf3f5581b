/*
 * Binds ten required child views of the SearchWordDialog layout to fields on the dialog and clears
 * them again on unbind. Each is taken as a plain View, with no cast and no listener. The
 * constructor runs the superclass binding first. Any id missing from the source view makes
 * ButterKnife throw IllegalStateException naming the field.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class SearchWordDialog_ViewBinding extends ReadDialog_ViewBinding {
  public SearchWordDialog dialog;

  @UiThread
  public SearchWordDialog_ViewBinding(SearchWordDialog dialog, View source) {
    super(dialog, source);

    this.dialog = dialog;

    dialog.llCn = Utils.findRequiredView(source, R.id.ll_cn, "field 'llCn'");
    dialog.d2Cn = Utils.findRequiredView(source, R.id.d2_cn, "field 'd2Cn'");
    dialog.llHv = Utils.findRequiredView(source, R.id.ll_hv, "field 'llHv'");
    dialog.d2Hv = Utils.findRequiredView(source, R.id.d2_hv, "field 'd2Hv'");
    dialog.llVp = Utils.findRequiredView(source, R.id.ll_vp, "field 'llVp'");
    dialog.d2Vp = Utils.findRequiredView(source, R.id.d2_vp, "field 'd2Vp'");
    dialog.llName = Utils.findRequiredView(source, R.id.ll_name, "field 'llName'");
    dialog.d2Name = Utils.findRequiredView(source, R.id.d2_name, "field 'd2Name'");
    dialog.llGg = Utils.findRequiredView(source, R.id.ll_gg, "field 'llGg'");
    dialog.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
  }

  @Override
  public void unbind() {
    SearchWordDialog target = this.dialog;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference before clearing the fields makes any second unbind call throw at the
    // check above instead of running again.
    this.dialog = null;

    target.llCn = null;
    target.d2Cn = null;
    target.llHv = null;
    target.d2Hv = null;
    target.llVp = null;
    target.d2Vp = null;
    target.llName = null;
    target.d2Name = null;
    target.llGg = null;
    target.llContent = null;

    // The superclass releases its own bindings last, after this class has cleared the dialog's
    // fields.
    super.unbind();
  }
}
