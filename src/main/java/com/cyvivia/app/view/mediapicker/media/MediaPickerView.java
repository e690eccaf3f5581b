/*
 * Shows a grid picker for device images and videos, with a horizontal folder strip as its first
 * row, and keeps the user's selection. loadAllMedia or loadFolder starts a LoadMediaTask over the
 * shared MediaLoader; its results arrive in onFoldersLoaded and onMediaLoaded, which hand them to
 * MediaAdapter. Taps on media come back through onMediaClick, which updates selectedMedia and the
 * Media objects' selected flags, then reports the count to the MediaSelectionListener. Taps on a
 * folder come back through onFolderSelected and reload the grid for that folder, and the grid
 * shows nothing until a folder list has been delivered.
 */
package com.cyvivia.app.view.mediapicker.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DisplayUtils;
import unnamed.Folder;
import unnamed.FolderListener;
import unnamed.ImageLoader;
import unnamed.ImageMedia;
import unnamed.LoadMediaTask;
import unnamed.Media;
import unnamed.MediaListener;
import unnamed.MediaLoader;
import unnamed.VideoMedia;

public class MediaPickerView extends FrameLayout implements LoadMediaTask.Callback, FolderListener, MediaListener {
    public RecyclerView mediaList;
    /**
     * Upper bound on the selection size in multi-select mode; single-select mode does not check
     * it.
     */
    public int maxChoose = 5;
    public LoadMediaTask loadTask;
    public MediaAdapter mediaAdapter;
    public MediaSelectionListener listener;
    public MediaLoader loader;
    /**
     * When true, a tap on an unselected item replaces the current selection instead of adding to
     * it.
     */
    public boolean singleChoose;
    /**
     * Keyed by media Uri, so a second tap on an item with the same Uri toggles it off. A
     * LinkedHashMap keeps insertion order, so getSelectMedia returns items in the order they were
     * picked.
     */
    public Map<Uri, Media> selectedMedia;

    public MediaPickerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MediaPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MediaPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onFoldersLoaded(List<Folder> folders) {
        mediaAdapter.setFolders(folders);
    }

    @Override
    public void onFolderSelected(Folder folder) {
        loadFolder(folder);
    }

    @Override
    public void onMediaClick(Media media) {
        // A tap on an already selected Uri deselects it in either mode.
        if (selectedMedia.containsKey(media.getUri())) {
            selectedMedia.remove(media.getUri());
            media.setSelected(false);
            mediaAdapter.notifyDataSetChanged();
        } else {
            // Single mode: the flags of the previously selected items are cleared before the map
            // is emptied, otherwise their badges would stay visible after the grid redraws.
            if (singleChoose) {
                if (selectedMedia.size() > 0) {
                    for (Map.Entry<Uri, Media> entry : selectedMedia.entrySet()) {
                        entry.getValue().setSelected(false);
                    }
                }
                selectedMedia.clear();
                selectedMedia.put(media.getUri(), media);
                media.setSelected(true);
                mediaAdapter.notifyDataSetChanged();
            } else {
                // Multi mode: once the map holds maxChoose entries, taps on unselected items
                // change nothing. With maxChoose 5 and five items picked, a sixth tap is ignored,
                // yet the listener below still receives 5.
                if (selectedMedia.size() < maxChoose) {
                    media.setSelected(true);
                    selectedMedia.put(media.getUri(), media);
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        }
        // Reported after every tap, including ignored ones, with the count after the change.
        if (listener != null) {
            listener.onSelectionChanged(selectedMedia.size());
        }
    }

    @Override
    public void onMediaLoaded(List<Media> payload) {
        // Replaces the grid contents while the strip stays at position 0, so once folders are set
        // the grid has payload.size() + 1 positions.
        mediaAdapter.setMedia(payload);
    }

    /**
     * With show false the list gets a top margin of file_folder_height pixels; with true the
     * margin is 0. The cast requires mediaList's layout params to be FrameLayout params.
     */
    public void setHeaderVisible(boolean show) {
        int top = getResources().getDimensionPixelOffset(R.dimen.file_folder_height);
        LayoutParams params = (LayoutParams) mediaList.getLayoutParams();
        params.topMargin = show ? 0 : top;
        mediaList.setLayoutParams(params);
    }

    /**
     * Empties the selection and clears the flags of the media currently held by the adapter, then
     * redraws; the selection listener is not notified.
     */
    public void clearSelection() {
        selectedMedia.clear();
        mediaAdapter.clearSelection();
    }

    /**
     * Called from every constructor: it inflates the picker layout into this view, sets up the
     * grid, and creates the adapter with this view as both the folder and the media listener. A
     * tablet gets 8 columns and other devices 4, so on a phone the strip spans 4 cells and each
     * media item 1.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_media_picker, this, true);
        mediaList = findViewById(R.id.list_media);
        int spanCount = DisplayUtils.isTablet(getContext()) ? 8 : 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        final int finalSpanCount = spanCount;
        // The folder strip at position 0 fills the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? finalSpanCount : 1;
            }
        });
        selectedMedia = new LinkedHashMap<>();
        mediaList.setLayoutManager(layoutManager);
        mediaAdapter = new MediaAdapter(this, this);
        mediaList.setAdapter(mediaAdapter);
        loader = new MediaLoader(getContext());
    }

    /**
     * Returns a new list, so callers may change it without touching the selection; its order is
     * the order of selection.
     */
    public List<Media> getSelectMedia() {
        return new ArrayList<>(selectedMedia.values());
    }

    /**
     * Any running load is cancelled before a new task replaces it in loadTask; this variant runs
     * the task with no folder argument.
     */
    public void loadAllMedia() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadMediaTask(loader, this);
        loadTask.execute();
    }

    /**
     * Same as loadAllMedia, but it passes the chosen folder to the task; a folder tap reaches it
     * through onFolderSelected.
     */
    public final void loadFolder(Folder folder) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadMediaTask(loader, this);
        loadTask.execute(folder);
    }

    /**
     * Takes effect on the next tap; items already selected beyond a lowered limit stay selected.
     */
    public void setMaxChoose(int maxChoose) {
        this.maxChoose = maxChoose;
    }

    public void setMediaListener(MediaSelectionListener listener) {
        this.listener = listener;
    }

    public void setSingleChoose(boolean singleChoose) {
        this.singleChoose = singleChoose;
    }

    /**
     * Grid cell for an ImageMedia: a thumbnail with 5dp rounded corners and a badge that shows
     * while the item is selected.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image, selectedBadge;

        public ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_image);
            selectedBadge = view.findViewById(R.id.img_selected);
        }

        public void bind(ImageMedia media, MediaListener listener) {
            ImageLoader.loadRounded(itemView.getContext(), media.getUri(), DisplayUtils.dpToPx(5), image);
            selectedBadge.setVisibility(media.isSelected() ? View.VISIBLE : View.GONE);
            // The click listener is set again on every bind, so a recycled holder reports the
            // media it currently shows.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMediaClick(media);
                    }
                }
            });
        }
    }

    /**
     * Works like ImageHolder, but for VideoMedia, and is inflated from the video item layout.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView image, selectedBadge;

        public VideoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_image);
            selectedBadge = view.findViewById(R.id.img_selected);
        }

        public void bind(VideoMedia media, MediaListener listener) {
            ImageLoader.loadRounded(itemView.getContext(), media.getUri(), DisplayUtils.dpToPx(5), image);
            selectedBadge.setVisibility(media.isSelected() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMediaClick(media);
                    }
                }
            });
        }
    }

    /**
     * Row at adapter position 0: a horizontal RecyclerView of folders with its own FolderAdapter,
     * created once per holder and rebound with the latest folder list.
     */
    public static class FolderListHolder extends RecyclerView.ViewHolder {
        public RecyclerView folderList;
        public FolderAdapter adapter;

        public FolderListHolder(View view) {
            super(view);
            folderList = view.findViewById(R.id.list_folder);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
            folderList.setLayoutManager(layoutManager);
            adapter = new FolderAdapter();
            folderList.setAdapter(adapter);
        }

        /**
         * Hands the list and listener to the inner adapter, which refreshes itself when its
         * folders are set.
         */
        public void bind(List<Folder> folders, FolderListener listener) {
            adapter.setFolders(folders);
            adapter.setListener(listener);
        }
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public ImageView image, selectedBadge;
        public TextView nameView;

        public FolderHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_image);
            nameView = view.findViewById(R.id.tv_name);
            selectedBadge = view.findViewById(R.id.img_selected);
        }

        /**
         * A null or empty folder name is shown as the all_photo string.
         */
        public void bind(Folder folder) {
            ImageLoader.loadRounded(itemView.getContext(), folder.getCover(), DisplayUtils.dpToPx(5), image);
            selectedBadge.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);
            nameView.setText(TextUtils.isEmpty(folder.getName()) ? itemView.getResources().getText(R.string.all_photo) : folder.getName());
        }
    }

    /**
     * Grid adapter: position 0 is the folder strip and position p >= 1 shows media.get(p - 1); for
     * example, position 3 shows the third media item.
     */
    public static class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Folder> folders;
        public List<Media> media;
        public final FolderListener listener;
        public final MediaListener itemListener;

        public MediaAdapter(FolderListener listener, MediaListener itemListener) {
            this.listener = listener;
            this.itemListener = itemListener;
            this.media = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Any view type other than 0 or 1 becomes a VideoHolder, which matches getItemViewType
            // returning 2 for every media item that is not an ImageMedia.
            switch (viewType) {
                case 0:
                    holder = new FolderListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_folder, parent, false));
                    break;
                case 1:
                    holder = new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_image, parent, false));
                    break;
                default:
                    holder = new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder type is checked so only the matching bind runs; the media casts rely on
            // getItemViewType having chosen the holder from the same item.
            if (holder instanceof FolderListHolder) {
                ((FolderListHolder) holder).bind(folders, listener);
            }
            if (holder instanceof ImageHolder) {
                ((ImageHolder) holder).bind((ImageMedia) media.get(position - 1), itemListener);
            }
            if (holder instanceof VideoHolder) {
                ((VideoHolder) holder).bind((VideoMedia) media.get(position - 1), itemListener);
            }
        }

        // 0: folder strip, 1: image, 2: video
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : (media.get(position - 1) instanceof ImageMedia ? 1 : 2);
        }

        @Override
        public int getItemCount() {
            // Stays 0 until setFolders receives a non-null list, so no media appear before the
            // folders load; after that it is media.size() + 1, so 12 media give 13.
            return folders != null ? (media != null ? media.size() + 1 : 1) : 0;
        }

        public void clearSelection() {
            for (Media m : media) {
                m.setSelected(false);
            }
            notifyDataSetChanged();
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list do not reach the grid.
         */
        public void setMedia(List<Media> medias) {
            media.clear();
            media.addAll(medias);
            notifyDataSetChanged();
        }

        public void setFolders(List<Folder> folders) {
            this.folders = folders;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the folder strip; it has no listener or folders until FolderListHolder.bind sets
     * them.
     */
    public static class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public FolderListener listener;
        public List<Folder> folders;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final FolderHolder holder = new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_folder, parent, false));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, and NO_POSITION is skipped; the adapter
                    // reports that value while the holder is being removed or before a pending
                    // layout pass.
                    if (listener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onFolderSelected(folders.get(holder.getBindingAdapterPosition()));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FolderHolder) {
                ((FolderHolder) holder).bind(folders.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return folders != null ? folders.size() : 0;
        }

        public void setListener(FolderListener listener) {
            this.listener = listener;
        }

        public void setFolders(List<Folder> folders) {
            this.folders = folders;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the selection count after each tap on a media item.
     */
    public interface MediaSelectionListener {
        void onSelectionChanged(int count);

        /** Optional for the screens that embed the picker; the default does nothing. */
        default void onMediaPickerReady() {
        }

        /** Optional for the screens that embed the picker; the default does nothing. */
        default void onItemClick(Media item, int position, Bundle extras) {
        }
    }
}
