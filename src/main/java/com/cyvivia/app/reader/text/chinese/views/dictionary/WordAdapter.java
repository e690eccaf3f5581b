/*
 * Adapts word entries to list rows that show the Chinese and Vietnamese text with a colored status
 * marker, and reports taps on a row's delete button to a registered listener. WordViewHolder
 * creates the row views, and each bind sets a fresh delete listener for the item now at that
 * position.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.DiffItem;
import unnamed.ItemViewHolder;
import unnamed.WordItem;

public class WordAdapter extends StateRecyclerView.StateRecyclerAdapter {
    public interface OnDeleteListener {
        void onDelete(DiffItem item);
    }

    /**
     * May be null, in which case deletes are ignored.
     */
    public WordAdapter.OnDeleteListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only word rows get a delete listener; other holder types go through the base binding
        // untouched.
        if (holder instanceof WordAdapter.WordViewHolder) {
            // The item is captured at bind time, so the delete callback reports the item this row
            // was last bound to.
            DiffItem item = getItemAt(position);
            ((WordViewHolder) holder).btnDelete.setOnClickListener(v -> dispatchDelete(item, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordViewHolder(parent);
    }

    public static class WordViewHolder extends ItemViewHolder<WordItem> {
        @BindView(R.id.v_status)
        View vStatus;

        @BindView(R.id.tv_chinese)
        TextView tvChinese;

        @BindView(R.id.tv_vietnamese)
        TextView tvVietnamese;

        @BindView(R.id.btn_delete)
        View btnDelete;

        public WordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_chinese_word);
        }

        @Override
        public void bind(WordItem item) {
            tvChinese.setText(item.getChinese());
            tvVietnamese.setText(item.getVietnamese());
            // Status 0, 1 and 2 set green, blue and red; any other value leaves the color a
            // recycled row had before.
            switch (item.getStatus()) {
                case 0:
                    vStatus.setBackgroundColor(Color.GREEN);
                    break;
                case 1:
                    vStatus.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    vStatus.setBackgroundColor(Color.RED);
                    break;
            }
        }

        /**
         * A payload update refreshes only the two texts, not the status color.
         */
        @Override
        public void bindPayload(WordItem data, Object payloads) {
            super.bindPayload(data, payloads);
            tvChinese.setText(data.getChinese());
            tvVietnamese.setText(data.getVietnamese());
        }
    }

    private void dispatchDelete(DiffItem item, View v) {
        if (listener != null) {
            listener.onDelete(item);
        }
    }

    public void setOnDeleteListener(WordAdapter.OnDeleteListener listener) {
        this.listener = listener;
    }
}
