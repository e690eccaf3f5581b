/*
 * Shows a single time label in the chat list: both a full bind and a payload update set tvTime
 * from the item's value, and the payload itself is ignored.
 */
package com.cyvivia.app.ui.chatbox.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ContentItem;

public class TimeViewHolder extends BaseViewHolder<ContentItem> {

    @BindView(R.id.tv_time)
    public TextView tvTime;

    public TimeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_time_chat);
    }

    @Override
    public void bind(ContentItem value) {
        tvTime.setText(value.getValue());
    }

    @Override
    public void bindPayload(ContentItem data, Object payload) {
        tvTime.setText(data.getValue());
    }


}
