/*
 * Lists word entries in a StateRecyclerView, each row showing an entry's find and replace texts, a
 * colour strip for its type and a delete button. WordViewHolder fills the row from a WordItem,
 * while the adapter wires the delete button so a tap passes that row's item to the listener set
 * through setDeleteListener.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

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

import unnamed.BaseViewHolder;
import unnamed.DiffableItem;
import unnamed.WordItem;

public class WordAdapter extends StateRecyclerView.StateAdapter {
    /**
     * Null until setDeleteListener is called; while null, delete taps are ignored.
     */
    public OnDeleteListener deleteListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Runs the base binding first, then replaces the delete listener on every bind because
        // holders are reused for other positions; the lambda captures the item fetched for this
        // position.
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof WordViewHolder) {
            final DiffableItem item = getItem2(position);
            ((WordViewHolder) holder).btnDelete.setOnClickListener(view -> onItemDeleteClicked(item, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordViewHolder(parent);
    }

    public void setDeleteListener(OnDeleteListener callback) {
        this.deleteListener = callback;
    }

    private void onItemDeleteClicked(DiffableItem item, View v) {
        OnDeleteListener listener = this.deleteListener;
        if (listener != null) {
            listener.onDelete(item);
        }
    }

    public static class WordViewHolder extends BaseViewHolder<WordItem> {
        @BindView(R.id.tv_vietnamese)
        public TextView tvVietnamese;
        @BindView(R.id.v_status)
        public View vStatus;
        @BindView(R.id.tv_chinese)
        public TextView tvChinese;
        @BindView(R.id.btn_delete)
        public View btnDelete;

        public WordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_chinese_word);
        }

        /**
         * Types 0, 1 and 2 map to green, blue and red; for any other type no colour is set here.
         */
        @Override
        public void onBind(WordItem item) {
            tvChinese.setText(item.getFindText());
            tvVietnamese.setText(item.getReplaceText());
            switch (item.getType()) {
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
         * A payload update refreshes only the two texts; the status colour stays as the last full
         * bind set it.
         */
        @Override
        public void onBindPayload(WordItem item, Object payload) {
            super.onBindPayload(item, payload);
            tvChinese.setText(item.getFindText());
            tvVietnamese.setText(item.getReplaceText());
        }
    }

    /**
     * Receives the item as a DiffableItem, the type getItem2 returns, rather than as a WordItem.
     */
    public interface OnDeleteListener {
        void onDelete(DiffableItem item);
    }
}
