/*
 * Adapter for search results. Every row, whatever its view type, is a HomeSearchViewHolder
 * inflated from item_home_search, and binding copies a result's name and web source into the row's
 * two text views.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.SearchResultItem;

public class HomeSearchAdapter extends StateRecyclerView.StateAdapter {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and each call creates a new holder.
        return new HomeSearchViewHolder(parent);
    }

    public static class HomeSearchViewHolder extends BaseViewHolder<SearchResultItem> {

        @BindView(R.id.tv_name)
        public FontTextView tvName;

        @BindView(R.id.tv_web_source)
        public FontTextView tvWebSource;

        public HomeSearchViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_search);
        }

        @Override
        public void bind(SearchResultItem item) {
            // The item must be non-null; both text views are bound before bind is reached.
            tvName.setText(item.getName());
            tvWebSource.setText(item.getWebSource());
        }
    }

}
