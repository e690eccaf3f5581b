/*
 * Shows a list of ChapterRecord items with one row per chapter. Each row is inflated from
 * item_toc_home and shows only the chapter name. BaseListAdapter asks createItemViewHolder for
 * rows, and every view type gets the same holder class.
 */
package com.cyvivia.app.ui.export;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseListAdapter;
import unnamed.BaseListViewHolder;
import unnamed.ChapterRecord;
import unnamed.StringUtils;

public class ChapterListAdapter extends BaseListAdapter<ChapterRecord> {
    @Override
    public BaseListViewHolder<ChapterRecord> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TableOfContentViewHolder(parent);
    }

    public static class TableOfContentViewHolder extends BaseListViewHolder<ChapterRecord> {
        @BindView(R.id.tv_name)
        public FontTextView tvName;

        public TableOfContentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_toc_home);
        }

        @Override
        public void bindData(ChapterRecord data) {
            // Only the chapter name is shown, and no other field of the record reaches the row.
            StringUtils.setText(tvName, data.getName());
        }
    }
}
