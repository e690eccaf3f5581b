/*
 * Renders a report's header: the title text, a status badge and a type badge. bind sets all three,
 * while bindWithPayloads skips the title and refreshes only the badges. Each badge gets a rounded
 * background from DrawableUtils, built from one base colour at two alpha levels, and that same
 * colour is used for its text. This keeps the badge tint and its label in step.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ReportTitleItem;

public class ReportTitleViewHolder extends BaseViewHolder<ReportTitleItem> {

    @BindView(R.id.tv_report_title)
    public TextView tvReportTitle;

    @BindView(R.id.ll_status)
    public LinearLayout llStatus;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;

    @BindView(R.id.tv_status)
    public TextView tvStatus;

    @BindView(R.id.tv_type)
    public TextView tvType;

    public ReportTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_report_title);
    }

    @Override
    public void bind(ReportTitleItem item) {
        tvReportTitle.setText(item.getTitle());
        bindStatus(item.getStatus());
        bindType(item.getType());
    }

    @Override
    public void bindWithPayloads(ReportTitleItem item, Object payloads) {
        bindStatus(item.getStatus());
        bindType(item.getType());
    }

    /**
     * Status 4 picks color_Green and the open icon; every other value picks color_Red and the done
     * icon. That one colour is passed to createRoundedGradient at alpha 50 and at alpha 100,
     * together with 1dp and 4dp converted to pixels. It is also used as the label colour.
     */
    public final void bindStatus(int status) {
        int statusColor;

        if (status == 4) {
            statusColor = itemView.getResources().getColor(R.color.color_Green);
            ivStatus.setImageResource(R.drawable.ic_status_open);
        } else {
            statusColor = itemView.getResources().getColor(R.color.color_Red);
            ivStatus.setImageResource(R.drawable.ic_status_done);
        }

        llStatus.setBackground(DrawableUtils.createRoundedGradient(
                ColorUtils.withAlpha(statusColor, 50),
                ColorUtils.withAlpha(statusColor, 100),
                DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(4.0F)));

        // Uses the same status 4 test as above, so the label always agrees with the colour and
        // icon chosen there.
        tvStatus.setText(status == 4 ? R.string.status_open : R.string.status_closed);
        tvStatus.setTextColor(statusColor);
    }

    /**
     * typeColor starts as color_Green, so types 2 and 3 stay green while types 1 and 4 switch to
     * red. A type outside 1 to 4 sets no text and leaves tvType's previous text in place, but it
     * still gets a green background and text colour.
     */
    public final void bindType(int type) {
        int typeColor = itemView.getResources().getColor(R.color.color_Green);

        switch (type) {
            case 1:
                tvType.setText(R.string.issue_report);
                typeColor = itemView.getResources().getColor(R.color.color_Red);
                break;
            case 2:
                tvType.setText(R.string.feature_request);
                break;
            case 3:
                tvType.setText(R.string.source_request);
                break;
            case 4:
                tvType.setText(R.string.source_issue_report);
                typeColor = itemView.getResources().getColor(R.color.color_Red);
                break;
        }

        tvType.setBackground(DrawableUtils.createRoundedGradient(
                ColorUtils.withAlpha(typeColor, 50),
                ColorUtils.withAlpha(typeColor, 100),
                DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(4.0F)));

        tvType.setTextColor(typeColor);
    }
}
