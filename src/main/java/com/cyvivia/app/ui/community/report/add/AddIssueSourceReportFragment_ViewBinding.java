/*
 * Binds the source-info field and the same three issue views by id on top of the base bindings,
 * and clears all four on unbind.
 */
package com.cyvivia.app.ui.community.report.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

public class AddIssueSourceReportFragment_ViewBinding extends AddReportFragment_ViewBinding {
  public AddIssueSourceReportFragment target;

  @UiThread
  public AddIssueSourceReportFragment_ViewBinding(AddIssueSourceReportFragment target,
      View source) {
    // Runs the base binding first so the shared title, loader, submit and back views are in place
    // before these fields.
    super(target, source);

    this.target = target;

    // Each lookup throws when the layout lacks the id, so fragment_issue_source_report must
    // declare all four.
    target.etSourceInfo = Utils.findRequiredViewAsType(source, R.id.et_source_info, "field 'etSourceInfo'", EditText.class);
    target.etRichStep = Utils.findRequiredViewAsType(source, R.id.et_rich_step, "field 'etRichStep'", FloatRichInputView.class);
    target.etExpected = Utils.findRequiredViewAsType(source, R.id.et_expected, "field 'etExpected'", EditText.class);
    target.etActual = Utils.findRequiredViewAsType(source, R.id.et_actual, "field 'etActual'", EditText.class);
  }

  @Override
  public void unbind() {
    AddIssueSourceReportFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSourceInfo = null;
    target.etRichStep = null;
    target.etExpected = null;
    target.etActual = null;

    super.unbind();
  }
}
