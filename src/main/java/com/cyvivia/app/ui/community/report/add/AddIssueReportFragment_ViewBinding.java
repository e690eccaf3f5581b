/*
 * Adds the issue form's steps, expected and actual views to the base bindings and clears them
 * again on unbind.
 */
package com.cyvivia.app.ui.community.report.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

public class AddIssueReportFragment_ViewBinding extends AddReportFragment_ViewBinding {
  public AddIssueReportFragment target;

  @UiThread
  public AddIssueReportFragment_ViewBinding(AddIssueReportFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // fragment_issue_report must supply all three.
    target.etRichStep = Utils.findRequiredViewAsType(source, R.id.et_rich_step, "field 'etRichStep'", FloatRichInputView.class);
    target.etExpected = Utils.findRequiredViewAsType(source, R.id.et_expected, "field 'etExpected'", EditText.class);
    target.etActual = Utils.findRequiredViewAsType(source, R.id.et_actual, "field 'etActual'", EditText.class);
  }

  @Override
  public void unbind() {
    AddIssueReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRichStep = null;
    target.etExpected = null;
    target.etActual = null;

    // Base fields and click listeners are released last, after this class's own fields.
    super.unbind();
  }
}
