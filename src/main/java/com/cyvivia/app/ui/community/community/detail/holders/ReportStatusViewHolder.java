/*
 * Renders one status-change entry of a report as a status icon and one styled sentence built from
 * the user's name, the new status and the reason. bind and bindWithPayloads run the same two
 * steps, so a payload update redraws the whole row. Status 4 is the only value that selects the
 * open string, green colour and open icon; every other value gets the closed look.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ReportStatusItem;

public class ReportStatusViewHolder extends BaseViewHolder<ReportStatusItem> {

    @BindView(R.id.tv_reason)
    public TextView tvReason;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;

    public ReportStatusViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_report_status);
    }

    @Override
    public void bind(ReportStatusItem item) {
        setStatusIcon(item.getStatus());
        bindStatusReason(item.getUser().getName(), item.getStatus(), item.getReason());
    }

    @Override
    public void bindWithPayloads(ReportStatusItem item, Object payloads) {
        setStatusIcon(item.getStatus());
        bindStatusReason(item.getUser().getName(), item.getStatus(), item.getReason());
    }

    /**
     * Builds the sentence in this order: bold user name, the changed_status_to text, the status
     * word in bold colour, the with_reason text, then the reason in italics, with single spaces
     * between the pieces. For status 4 the word is status_open in color_Green; for status 2 it is
     * status_closed in color_Red. Each span covers its whole piece, and EXCLUSIVE_EXCLUSIVE keeps
     * text appended next to it unstyled.
     */
    public final void bindStatusReason(String userName, int status, String reason) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // userName and reason must not be null, because SpannableString reads their length.
        SpannableString owner = new SpannableString(userName);
        owner.setSpan(new StyleSpan(Typeface.BOLD), 0, owner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(owner).append(" ");

        builder.append(App.getInstance().getString(R.string.changed_status_to)).append(" ");

        SpannableString boldStatus = new SpannableString(itemView.getResources().getString(status == 4 ? R.string.status_open : R.string.status_closed));
        boldStatus.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(status == 4
                ? R.color.color_Green : R.color.color_Red)), 0, boldStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boldStatus.setSpan(new StyleSpan(Typeface.BOLD), 0, boldStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(boldStatus);

        builder.append(" ").append(App.getInstance().getString(R.string.with_reason)).append(" ");

        SpannableString boldReason = new SpannableString(reason);
        // The reason is styled italic only, not bold.
        boldReason.setSpan(new StyleSpan(Typeface.ITALIC), 0, boldReason.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(boldReason);

        tvReason.setText(builder);
    }

    /**
     * Only status 4 shows ic_status_open; any other value, including 0, shows ic_status_done.
     */
    public final void setStatusIcon(int status) {
        if (status == 4) {
            ivStatus.setImageResource(R.drawable.ic_status_open);
        } else {
            ivStatus.setImageResource(R.drawable.ic_status_done);
        }
    }
}
