/*
 * Binds SearchWordDialog's ten row, divider and panel views to their ids after the parent
 * ReadDialog_ViewBinding has bound its own, and on unbind clears them before the parent unbinds.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class SearchWordDialog_ViewBinding extends ReadDialog_ViewBinding {
  public SearchWordDialog target;

  @UiThread
  public SearchWordDialog_ViewBinding(SearchWordDialog target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout, so every one of these fields is
    // non-null once binding finishes.
    target.llCn = Utils.findRequiredView(source, R.id.ll_cn, "field 'llCn'");
    target.d2Cn = Utils.findRequiredView(source, R.id.d2_cn, "field 'd2Cn'");
    target.llHv = Utils.findRequiredView(source, R.id.ll_hv, "field 'llHv'");
    target.d2Hv = Utils.findRequiredView(source, R.id.d2_hv, "field 'd2Hv'");
    target.llVp = Utils.findRequiredView(source, R.id.ll_vp, "field 'llVp'");
    target.d2Vp = Utils.findRequiredView(source, R.id.d2_vp, "field 'd2Vp'");
    target.llName = Utils.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.d2Name = Utils.findRequiredView(source, R.id.d2_name, "field 'd2Name'");
    target.llGg = Utils.findRequiredView(source, R.id.ll_gg, "field 'llGg'");
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
  }

  @Override
  public void unbind() {
    SearchWordDialog target = this.target;
    // Unbinding twice throws because target is cleared on the first call; afterwards the dialog's
    // row fields are null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    super.unbind();
  }
}
