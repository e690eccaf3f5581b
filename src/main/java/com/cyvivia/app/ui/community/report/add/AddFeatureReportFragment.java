/*
 * Form for a feature report: a single rich-text field that must hold at least ten characters,
 * whose content string is wrapped in a FeatureReportRequest and submitted through the base class
 * with report type 2.
 */
package com.cyvivia.app.ui.community.report.add;

import android.content.Intent;
import android.text.Spanned;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

import unnamed.FeatureReportRequest;

public class AddFeatureReportFragment extends AddReportFragment<FeatureReportRequest> {

    @BindView(R.id.et_rich_content)
    public FloatRichInputView richInputView;

    @Override
    public int getReportType() {
        return 2;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_add_feature_report;
    }

    @Override
    public Spanned getRichContent() {
        // Drops any unfinished input-method composition so the returned text matches what the user
        // has committed.
        richInputView.getEditText().clearComposingText();
        return richInputView.getEditText().getText();
    }

    @Override
    public boolean isInputValid() {
        // Example: 9 characters gives false, so sendReport shows the fill-info error; 10 passes.
        return richInputView.getEditText().getText().length() >= 10;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is null once the bindings are cleared, so a late result is dropped.
        if (richInputView != null) richInputView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentReady(String content) {
        FeatureReportRequest requestData = new FeatureReportRequest(content);
        submitReport(requestData);
    }
}
