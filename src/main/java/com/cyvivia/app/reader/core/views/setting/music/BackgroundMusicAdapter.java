/*
 * Backs the list of chosen background tracks on the music settings screen. It holds MusicItem
 * rows, skips items whose path is already present, lets rows be dragged into a new order, and
 * reports row taps and delete taps to a MusicListener. The owning fragment adds and removes items
 * through this adapter and reads the final order back with getMusicItems when it saves. The musics
 * list holds both the shown order and the order that gets saved.
 */
package com.cyvivia.app.reader.core.views.setting.music;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.MusicItem;
import unnamed.NamePathPair;
import unnamed.RecyclerUtils;

public class BackgroundMusicAdapter extends RecyclerView.Adapter<BackgroundMusicAdapter.MusicViewHolder> implements RecyclerUtils.ItemTouchHelperAdapter {

    public List<MusicItem> musics = new ArrayList<>();
    public MusicListener listener;

    /**
     * Duplicates are found by comparing path strings with equals. If the same uri string is added
     * twice, only the first copy is kept, in its original position.
     */
    public void addMusic(MusicItem music) {
        for (MusicItem supMusic : musics) {
            if (supMusic.getPath().equals(music.getPath())) {
                return;
            }
        }
        musics.add(music);
        notifyDataSetChanged();
    }

    /**
     * List.remove matches with MusicItem.equals. If nothing matches, the list is unchanged but
     * every row is still redrawn.
     */
    public void removeMusic(MusicItem music) {
        musics.remove(music);
        notifyDataSetChanged();
    }

    /**
     * Turns the rows into name/path pairs in display order, the form that TtsSettings stores.
     */
    public List<NamePathPair> getMusicItems() {
        List<NamePathPair> list = new ArrayList<>();
        for (MusicItem music : musics) {
            list.add(new NamePathPair(music.getName(), music.getPath()));
        }
        return list;
    }

    /**
     * Moves one item by swapping it with its neighbour one step at a time, so each item in between
     * shifts by one place. Example: moving from 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3),
     * which gives [A,C,D,B]. notifyItemMoved then animates a single move instead of rebinding
     * everything.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(musics, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(musics, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Drag start and drag end need nothing extra here. These two methods only satisfy the touch
     * helper interface.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        // The item is captured when the row is bound. The click handlers therefore report that
        // item, whatever position it reaches after later moves.
        MusicItem music = musics.get(position);
        holder.bind(musics.get(position));
        holder.btnDelete.setOnClickListener(v -> onDeleteClick(music, v));
        holder.itemView.setOnClickListener(v -> onItemClick(music, v));
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contractView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_tts_background_music, parent, false);
        return new MusicViewHolder(contractView);
    }

    @Override
    public int getItemCount() {
        return musics == null ? 0 : musics.size();
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list.
     * Passing null leaves the adapter empty.
     */
    public void setMusics(List<MusicItem> musics) {
        this.musics.clear();
        if (musics != null) {
            this.musics.addAll(musics);
        }
        notifyDataSetChanged();
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    private void onItemClick(MusicItem music, View view) {
        if (listener != null) {
            listener.onSelect(music);
        }
    }

    private void onDeleteClick(MusicItem music, View view) {
        if (listener != null) {
            listener.onRemove(music);
        }
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the annotated fields, so
     * they are set before bind runs.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public FontTextView tvName;

        @BindView(R.id.btn_delete)
        public View btnDelete;

        @BindView(R.id.tv_author)
        public TextView tvAuthor;

        @BindView(R.id.tv_duration)
        public TextView tvDuration;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Duration is turned into text by KeyboardUtils.formatDuration, while name and artist are
         * shown as they are.
         */
        public void bind(MusicItem music) {
            tvName.setText(music.getName());
            tvAuthor.setText(music.getArtist());
            tvDuration.setText(KeyboardUtils.formatDuration(music.getDuration()));
        }
    }

    /**
     * onSelect is called for a tap on the row and onRemove for a tap on its delete button. Both
     * receive the item the row was bound to.
     */
    public interface MusicListener {

        void onSelect(MusicItem music);

        void onRemove(MusicItem music);

    }

}
