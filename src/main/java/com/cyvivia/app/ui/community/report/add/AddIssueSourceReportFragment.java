/*
 * Form for a report tying an issue to a source: source info, steps as rich text, and expected and
 * actual outcomes, all required to be non-empty. The content string handed to onContentReady
 * becomes the steps of an IssueSourceReportRequest. The request also carries the other fields, a
 * fixed app version, the OS release and the device maker and model, and is submitted with report
 * type 4.
 */
package com.cyvivia.app.ui.community.report.add;

import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

import unnamed.IssueSourceReportRequest;

public class AddIssueSourceReportFragment extends AddReportFragment<IssueSourceReportRequest> {
    @BindView(R.id.et_rich_step)
    public FloatRichInputView etRichStep;

    @BindView(R.id.et_expected)
    public EditText etExpected;

    @BindView(R.id.et_actual)
    public EditText etActual;

    @BindView(R.id.et_source_info)
    public EditText etSourceInfo;

    @Override
    public int getReportType() {
        return 4;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_issue_source_report;
    }

    @Override
    public Spanned getRichContent() {
        etRichStep.getEditText().clearComposingText();
        return etRichStep.getEditText().getText();
    }

    @Override
    public boolean isInputValid() {
        // Source info is checked first, then the same three fields as the issue form; any empty
        // one returns false.
        if (etSourceInfo.getText().length() < 1) return false;
        if (etActual.getText().length() < 1) return false;
        if (etExpected.getText().length() < 1) return false;
        return etRichStep.getEditText().getText().length() >= 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guarded because the binding nulls this field on unbind.
        if (etRichStep != null) etRichStep.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentReady(String content) {
        IssueSourceReportRequest requestData = new IssueSourceReportRequest();
        requestData.setSourceInfo(etSourceInfo.getText().toString());
        requestData.setExpected(etExpected.getText().toString());
        requestData.setActual(etActual.getText().toString());
        requestData.setSteps(content);
        requestData.setAppVersion("1.1.03");
        requestData.setOsVersion(Build.VERSION.RELEASE);
        // Same device string as the issue form: maker, a space, then model.
        requestData.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        submitReport(requestData);
    }

}
