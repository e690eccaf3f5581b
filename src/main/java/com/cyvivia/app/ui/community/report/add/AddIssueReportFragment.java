/*
 * Form for an issue report: steps as rich text plus expected and actual outcome fields, each
 * required to be non-empty. The content string handed to onContentReady becomes the steps of an
 * IssueReportRequest. The request also carries the expected and actual text, a fixed app version,
 * the OS release and the device maker and model, and is submitted with report type 1.
 */
package com.cyvivia.app.ui.community.report.add;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FloatRichInputView;

import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.IssueReportRequest;
import unnamed.ThemeUtils;

public class AddIssueReportFragment extends AddReportFragment<IssueReportRequest> {
    @BindView(R.id.et_rich_step)
    public FloatRichInputView etRichStep;

    @BindView(R.id.et_expected)
    public EditText etExpected;

    @BindView(R.id.et_actual)
    public EditText etActual;

    @Override
    public int getReportType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_issue_report;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title field comes from the base class; all four inputs get the same background from
        // applyInputBackground.
        applyInputBackground(etTitle);
        applyInputBackground(etRichStep);
        applyInputBackground(etExpected);
        applyInputBackground(etActual);
    }

    @Override
    public Spanned getRichContent() {
        etRichStep.getEditText().clearComposingText();
        return etRichStep.getEditText().getText();
    }

    @Override
    public boolean isInputValid() {
        // Stops at the first empty field; whitespace counts as content, since only length is
        // tested.
        if (etActual.getText().length() < 1) return false;
        if (etExpected.getText().length() < 1) return false;
        return etRichStep.getEditText().getText().length() >= 1;
    }

    public final void applyInputBackground(View editText) {
        // Background is built from a transparent color, the theme's colorBackgroundLight and sizes
        // of 1 dp and 5 dp converted to pixels.
        editText.setBackground(DrawableUtils.createBackground(Color.TRANSPARENT,
                ThemeUtils.getAttrColor(R.attr.colorBackgroundLight),
                DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null once the bindings are cleared, so late results are ignored instead of crashing.
        if (etRichStep != null) etRichStep.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentReady(String content) {
        IssueReportRequest requestData = new IssueReportRequest();
        requestData.setActual(etActual.getText().toString());
        requestData.setExpected(etExpected.getText().toString());
        requestData.setSteps(content);
        requestData.setAppVersion("1.1.03");
        requestData.setOsVersion(Build.VERSION.RELEASE);
        // Maker and model joined by one space, e.g. "Brand X1".
        requestData.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        submitReport(requestData);
    }
}
