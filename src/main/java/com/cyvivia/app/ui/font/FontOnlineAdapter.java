/*
 * Displays online fonts in a state-aware list and passes download taps to a listener. Each new row
 * holder gets a click listener on its download button when it is created, and a tap is resolved to
 * an item only at press time, using the holder's current adapter position. A full bind shows the
 * thumbnail, name and size, while a payload bind refreshes only the progress and button visibility
 * from the font's state.
 */
package com.cyvivia.app.ui.font;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.ImageLoader;
import unnamed.OnlineFont;

public class FontOnlineAdapter extends StateRecyclerView.StateAdapter {

    public interface DownloadListener {
        void onDownload(OnlineFont item);
    }

    public DownloadListener downloadListener;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        FontViewHolder holder = new FontViewHolder(parent);
        // The listener is attached once per holder rather than in bind, so recycled rows reuse it
        // and still reach the right item through the position lookup.
        holder.btnDownload.setOnClickListener(v -> onDownloadClick(holder, v));
        return holder;
    }

    private void onDownloadClick(FontViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        // A tap is dropped when no listener is set or the holder has no adapter position, for
        // example while its row is being removed. Otherwise the item at that position is cast to
        // OnlineFont.
        if (downloadListener != null && position != RecyclerView.NO_POSITION) {
            downloadListener.onDownload((OnlineFont) getItem(position));
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class FontViewHolder extends BaseViewHolder<OnlineFont> {

        @BindView(R.id.iv_thumb)
        public ImageView ivThumb;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_size)
        public TextView tvSize;

        @BindView(R.id.progress_bar)
        public View progress;

        @BindView(R.id.btn_download)
        public View btnDownload;

        public FontViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_font_online);
        }

        @Override
        public void bind(OnlineFont font) {
            ImageLoader.loadCover(itemView.getContext(), font.getThumbUrl(), ivThumb);

            tvName.setText(font.getName());
            tvSize.setText(font.getSize());
            // A state of 1 shows the progress view and a state of 0 shows the button. Any other
            // value hides the progress view and makes the button INVISIBLE, which keeps its space
            // in the row.
            progress.setVisibility(font.getState() == 1 ? View.VISIBLE : View.GONE);
            btnDownload.setVisibility(font.getState() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void bindPayload(OnlineFont font, Object payload) {
            super.bindPayload(font, payload);
            progress.setVisibility(font.getState() == 1 ? View.VISIBLE : View.GONE);
            btnDownload.setVisibility(font.getState() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
