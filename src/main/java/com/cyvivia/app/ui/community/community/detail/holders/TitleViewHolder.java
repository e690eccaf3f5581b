/*
 * Inflates item_topic_detail_title through BaseViewHolder. tvTitle is set by
 * TitleViewHolder_ViewBinding and must be bound before bind writes the text.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.TopicTitleItem;

/**
 * Shows a topic title, taking the text from TopicTitleItem on every bind.
 */
public class TitleViewHolder extends BaseViewHolder<TopicTitleItem> {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public TitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_title);
    }

    @Override
    public void bind(TopicTitleItem data) {
        tvTitle.setText(data.getText());
    }
}
