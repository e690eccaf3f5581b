/*
 * Supplies table-of-content rows to a StateRecyclerView. Each row is a TableOfContentViewHolder
 * inflated from item_toc_home, showing a ChapterItem's translated name and falling back to its
 * plain name when no translation is set. The adapter also serves as the fast scroller's section
 * title provider.
 */
package com.cyvivia.app.ui.tableofcontent;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.RecyclerViewFastScroller;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.ChapterItem;
import unnamed.StringUtils;

public class TableOfContentAdapter extends StateRecyclerView.StateAdapter
        implements RecyclerViewFastScroller.SectionTitleProvider {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TableOfContentViewHolder(parent);
    }

    @Override
    public String getSectionTitle(int position) {
        // No position gets its own title; the fast scroller receives an empty string for each one.
        return "";
    }

    public static class TableOfContentViewHolder extends BaseViewHolder<ChapterItem> {
        @BindView(R.id.tv_name)
        public FontTextView tvName;

        public TableOfContentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_toc_home);
        }

        @Override
        public void bind(ChapterItem item) {
            // TextUtils.isEmpty treats null and "" alike, so a chapter whose nameTrans is null
            // shows getName() instead.
            StringUtils.setText(tvName, TextUtils.isEmpty(item.getNameTrans()) ? item.getName() : item.getNameTrans());
        }
    }
}
