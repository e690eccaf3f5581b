/*
 * Base for the report forms. On a submit click it checks that the title has at least five
 * characters and that the subclass fields are valid, then passes the subclass's rich text to the
 * presenter's uploadContent. A subclass wraps the content string it receives in onContentReady
 * into its request type T and calls submitReport. That method serializes the request to JSON with
 * Gson and submits it with the title and report type. On success the new report's detail screen
 * opens and this form closes.
 */
package com.cyvivia.app.ui.community.report.add;

import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.report.detail.ReportDetailFragment;

import unnamed.PresenterFragment;
import unnamed.FragmentNavigator;
import com.google.gson.Gson;
import unnamed.ReportPresenter;
import unnamed.ReportPresenterImpl;
import unnamed.ReportView;
import unnamed.ToastUtils;

public abstract class AddReportFragment<T> extends PresenterFragment<ReportPresenter> implements ReportView {

    @BindView(R.id.et_title)
    public EditText etTitle;

    @BindView(R.id.load_view)
    public View loadView;

    @BindView(R.id.btn_submit)
    public View btnSubmit;

    /**
     * Set by sendReport; submitReport reads the title field again instead of this copy.
     */
    public String title;

    public abstract Spanned getRichContent();

    public abstract boolean isInputValid();

    public abstract int getReportType();

    @Override
    public void showSubmitError() {
        ToastUtils.error(getHostContext(), R.string.error_create_report).show();
    }

    @Override
    public ReportPresenter createPresenter() {
        return new ReportPresenterImpl();
    }

    public void submitReport(T t) {
        Gson gson = new Gson();
        String content = gson.toJson(t);
        presenter.submit(etTitle.getText().toString(), content, getReportType());
    }

    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's layout space while the loader shows; GONE on the loader
        // frees its space.
        btnSubmit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        loadView.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        closeFragment();
    }

    @OnClick(R.id.btn_submit)
    public void sendReport() {
        // get input
        title = etTitle.getText().toString();

        // check title length
        if (title.length() < 5) {
            // A four-character title such as "Help" stops here.
            ToastUtils.error(getHostContext(), R.string.title_short).show();
            return;
        }

        // check required fields
        if (!isInputValid()) {
            ToastUtils.error(getHostContext(), R.string.fill_full_info_error).show();
            return;
        }

        // upload content
        presenter.uploadContent(getRichContent());
    }

    @Override
    public void onSubmitSuccess(Integer fileId) {
        // open report detail
        FragmentNavigator.open(getHostContext(), ReportDetailFragment.class,
                ReportDetailFragment.newArguments(fileId));

        // back to previous fragment
        closeFragment();
    }
}
