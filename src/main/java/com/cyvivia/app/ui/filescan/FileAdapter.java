/*
 * Shows scanned file entries in a list, one text row per entry showing its name. Lists passed to
 * submitList are diffed with the callback set up in the constructor. Each row is made by
 * FileViewHolder with the item_file layout and filled through bind with the entry at its position.
 */
package com.cyvivia.app.ui.filescan;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.FileScanner;
import unnamed.ListDiffAdapter;

public class FileAdapter extends ListDiffAdapter<FileScanner.FileEntry, FileAdapter.FileViewHolder> {

    public FileAdapter() {
        super(new DiffUtil.ItemCallback<FileScanner.FileEntry>() {
            @Override
            public boolean areItemsTheSame(
                    @NonNull FileScanner.FileEntry oldItem,
                    @NonNull FileScanner.FileEntry newItem) {
                // Identity is the entry path compared with equals, so an entry keeps its row
                // across updates as long as its path string is unchanged.
                return oldItem.getPath().equals(newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(
                    @NonNull FileScanner.FileEntry oldItem,
                    @NonNull FileScanner.FileEntry newItem) {
                // Contents always compare as equal, so an entry whose path is still present in a
                // new list is not rebound and keeps showing the name it was first bound with.
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(parent);
    }

    public static class FileViewHolder extends BaseViewHolder<FileScanner.FileEntry> {

        @BindView(R.id.tv_name)
        public TextView tvName;

        public FileViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_file);
        }

        @Override
        public void bind(FileScanner.FileEntry file) {
            tvName.setText(file.getName());
        }
    }
}
