/*
 * Shows the title row of one report field. The constructor inflates item_report_field_title
 * through BaseViewHolder, and both bind paths copy the item's text into tvReportFieldTitle.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ReportFieldItem;

public class ReportFieldViewHolder extends BaseViewHolder<ReportFieldItem> {

    @BindView(R.id.tv_report_field_title)
    public TextView tvReportFieldTitle;

    public ReportFieldViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_report_field_title);
    }

    @Override
    public void bind(ReportFieldItem item) {
        tvReportFieldTitle.setText(item.getText());
    }

    @Override
    public void bindWithPayloads(ReportFieldItem item, Object payloads) {
        // The payloads argument is ignored, so a partial update sets the same text as a full bind.
        tvReportFieldTitle.setText(item.getText());
    }
}
