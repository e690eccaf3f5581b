/*
 * Shows a list of SkipWord entries, one row each with the word and its replacement, and forwards
 * row taps and delete taps to a single SkipWordActionListener. The list is handed in whole through
 * setWords, which redraws every row; the adapter never changes the list itself. Tapping a row asks
 * the listener to open an editor with that entry's values, while tapping delete passes only the
 * word text.
 */
package com.cyvivia.app.reader.core.views.setting.skipword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;

import unnamed.SkipWord;

public class SkipWordAdapter extends RecyclerView.Adapter<SkipWordAdapter.SkipWordViewHolder> {
    /**
     * May be null until setWords runs; getItemCount then reports zero rows.
     */
    public List<SkipWord> words;
    public SkipWordAdapter.SkipWordActionListener listener;

    @NonNull
    @Override
    public SkipWordAdapter.SkipWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkipWordAdapter.SkipWordViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_read_tts_skip_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SkipWordAdapter.SkipWordViewHolder holder, int position) {
        holder.tvWord.setText(words.get(position).getWord());
        holder.tvReplace.setText(words.get(position).getReplace());

        // Listeners are set again on every bind because a recycled holder still carries the
        // listeners of its previous row.
        holder.tvDelete.setOnClickListener(v -> onDeleteClicked(position, v));
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.openEditDialog(words.get(position).getWord(), words.get(position).getReplace());
        }
    }

    private void onDeleteClicked(int position, View v) {
        if (listener != null) {
            // Only the word is passed, so the listener cannot tell apart two entries that share
            // it.
            listener.deleteWord(words.get(position).getWord());
        }
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public List<SkipWord> getWords() {
        return words;
    }

    public void setWords(List<SkipWord> words) {
        this.words = words;
        // A full-data notification, since the new list may differ from the old one anywhere.
        notifyDataSetChanged();
    }

    public void setListener(SkipWordAdapter.SkipWordActionListener listener) {
        this.listener = listener;
    }

    public static class SkipWordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_delete)
        public TextView tvDelete;
        @BindView(R.id.tv_word)
        public FontTextView tvWord;
        @BindView(R.id.tv_replace)
        public FontTextView tvReplace;

        public SkipWordViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SkipWordActionListener {
        void deleteWord(String word);

        void openEditDialog(String word, String replace);
    }
}
