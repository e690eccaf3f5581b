/*
 * Row for one search suggestion. Both bind paths write the item's text into the text view, and the
 * payload variant first hands the payload to the base class.
 */
package com.cyvivia.app.ui.search.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.SuggestionItem;

public class SuggestionViewHolder extends BaseViewHolder<SuggestionItem> {

    @BindView(R.id.tv_text)
    public TextView tvValue;
    @BindView(R.id.iv_delete)
    public View btnDelete;

    public SuggestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_history);
    }

    @Override
    public void bind(SuggestionItem data) {
        tvValue.setText(data.getText());
    }

    /**
     * Payload rebinds also reset the text, so a partial update still shows the item's current
     * text.
     */
    @Override
    public void bind(SuggestionItem data, Object payload) {
        super.bind(data, payload);
        tvValue.setText(data.getText());
    }
}
