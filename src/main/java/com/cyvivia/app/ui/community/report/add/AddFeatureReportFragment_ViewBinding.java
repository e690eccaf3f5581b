/*
 * Binds the feature form's rich input by id on top of the base bindings, and releases it again on
 * unbind.
 */
package com.cyvivia.app.ui.community.report.add;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

public class AddFeatureReportFragment_ViewBinding extends AddReportFragment_ViewBinding {
  public AddFeatureReportFragment target;

  @UiThread
  public AddFeatureReportFragment_ViewBinding(AddFeatureReportFragment target, View source) {
    // The base constructor runs first, binding the title, loader, submit and back views shared by
    // every report form.
    super(target, source);

    this.target = target;

    target.richInputView = Utils.findRequiredViewAsType(source, R.id.et_rich_content, "field 'richInputView'", FloatRichInputView.class);
  }

  @Override
  public void unbind() {
    AddFeatureReportFragment target = this.target;
    // A second unbind throws here, before the base check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richInputView = null;

    super.unbind();
  }
}
