/*
 * Shows the device's audio files in the picker list and passes a tapped row's name and uri to a
 * PickerListener. The fragment supplies the loaded AudioFile list through setMusics and gets the
 * pick back through the listener. Rows are bound by position, and nothing here reorders or edits
 * them.
 */
package com.cyvivia.app.reader.core.views.setting.music;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;

import unnamed.AudioFile;
import unnamed.KeyboardUtils;

public class BackgroundMusicPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PickerListener listener;
    /**
     * Kept by reference as passed to setMusics. A null list shows no rows.
     */
    public List<AudioFile> musics;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MusicViewHolder, so this check passes for every row
        // here.
        if (holder instanceof MusicViewHolder) {
            // The handler captures the position given to this bind call and reads the item from
            // musics when the tap happens.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            ((MusicViewHolder) holder).bind(musics.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contractView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_tts_background_music_picker, parent, false);
        return new MusicViewHolder(contractView);
    }

    @Override
    public int getItemCount() {
        return musics == null ? 0 : musics.size();
    }

    /**
     * Replaces the list with the one passed in, without copying it, and redraws every row.
     */
    public void setMusics(List<AudioFile> musics) {
        this.musics = musics;
        notifyDataSetChanged();
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the file's name and uri. The fragment places the uri in its result intent.
     */
    private void onItemClick(int pos, View view) {
        if (listener != null) {
            listener.onMusicPicked(musics.get(pos).getName(), musics.get(pos).getUri());
        }
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public FontTextView tvName;

        @BindView(R.id.tv_duration)
        public FontTextView tvDuration;

        @BindView(R.id.tv_author)
        public FontTextView tvAuthor;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Duration is formatted by KeyboardUtils.formatDuration, while name and artist are shown
         * unchanged.
         */
        public void bind(AudioFile music) {
            tvName.setText(music.getName());
            tvDuration.setText(KeyboardUtils.formatDuration(music.getDuration()));
            tvAuthor.setText(music.getArtist());
        }
    }

    public interface PickerListener {

        void onMusicPicked(String name, Uri path);

    }

}
