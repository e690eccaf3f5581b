/*
 * Shows the text of one report field.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ReportFieldItem;

public class ReportFieldContentViewHolder extends BaseViewHolder<ReportFieldItem>{
    @BindView(R.id.content_view)
    public TextView contentView;

    public ReportFieldContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_report_field_content);
    }

    @Override
    public void bind(ReportFieldItem data) {
        contentView.setText(data.getText());
    }

    @Override
    public void bindWithPayload(ReportFieldItem data, Object payload) {
        // The payload is ignored, so a partial update redraws the full text, exactly as bind does.
        contentView.setText(data.getText());
    }
}
