/*
 * Shows the status text of a deleted post in place of its content.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.DeletedPostItem;

public class DeletePostViewHolder extends BaseViewHolder<DeletedPostItem>{
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    public DeletePostViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_deleted);
    }

    @Override
    public void bind(DeletedPostItem data) {
        tvStatus.setText(data.getText());
    }
}
