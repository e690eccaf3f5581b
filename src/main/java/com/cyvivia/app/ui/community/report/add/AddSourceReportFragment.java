/*
 * Form for suggesting a source: name, link, language and a rich-text detail, each required to be
 * non-empty. The content string handed to onContentReady becomes the detail of a
 * SourceReportRequest alongside the three text fields and is submitted with report type 3. Unlike
 * the issue forms, it attaches no version or device data.
 */
package com.cyvivia.app.ui.community.report.add;

import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

import unnamed.SourceReportRequest;

public class AddSourceReportFragment extends AddReportFragment<SourceReportRequest> {

    @BindView(R.id.et_source_name)
    public EditText etSourceName;

    @BindView(R.id.et_source_link)
    public EditText etSourceLink;

    @BindView(R.id.et_source_language)
    public EditText etSourceLanguage;

    @BindView(R.id.et_rich_detail)
    public FloatRichInputView etRichDetail;

    @Override
    public int getReportType() {
        return 3;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_add_source_report;
    }

    @Override
    public Spanned getRichContent() {
        etRichDetail.getEditText().clearComposingText();
        return etRichDetail.getEditText().getText();
    }

    @Override
    public boolean isInputValid() {
        // Returns false at the first empty field; an entry of only spaces still passes since only
        // length is tested.
        if (etSourceName.getText().length() < 1) return false;
        if (etSourceLink.getText().length() < 1) return false;
        if (etSourceLanguage.getText().length() < 1) return false;
        return etRichDetail.getEditText().getText().length() >= 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped once unbind has nulled the field.
        if (etRichDetail != null) etRichDetail.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentReady(String content) {
        SourceReportRequest requestData = new SourceReportRequest();
        requestData.setName(etSourceName.getText().toString());
        requestData.setLink(etSourceLink.getText().toString());
        requestData.setLanguage(etSourceLanguage.getText().toString());
        // The content string, not the Spanned from getRichContent, is stored as the detail.
        requestData.setDetail(content);
        submitReport(requestData);
    }
}
