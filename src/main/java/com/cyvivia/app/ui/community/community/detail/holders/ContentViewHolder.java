/*
 * Shows one text item of a post by passing its text to an HtmlView, which renders it.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

import unnamed.BaseViewHolder;
import unnamed.TextItem;

public class ContentViewHolder extends BaseViewHolder<TextItem> {
    @BindView(R.id.content_view)
    public HtmlView contentView;

    public ContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_content);
    }

    @Override
    public void bind(TextItem data) {
        contentView.setText(data.getText());
    }
}
