/*
 * Shows files being imported as rows with a name and a status indicator, built on a diffing item
 * adapter. Each row holder maps the file's numeric status onto the icon and the spinner: 0 shows
 * neither, 1 the spinner, 2 a blue tick and 3 a red report icon. Both bind paths, full and with a
 * payload, apply that same mapping, so a payload-only update still refreshes the indicator.
 */
package com.cyvivia.app.ui.home.add;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.DiffableItemAdapter;
import unnamed.FileItem;
import unnamed.ImageTintUtils;
import unnamed.ItemViewHolder;

public class FileListAdapter extends DiffableItemAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same file holder; viewType is not used.
        return new FileViewHolder(parent);
    }

    public static class FileViewHolder extends ItemViewHolder<FileItem> {
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.progress_bar)
        View progressBar;

        public FileViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_file);
        }

        @Override
        public void onBind(FileItem item) {
            tvFileName.setText(item.getName());
            // Statuses outside 0 to 3 match no case and leave the icon and spinner as this
            // recycled row last had them.
            switch (item.getStatus()) {
                case 0:
                    ivStatus.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    ivStatus.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Icon and tint are set together because a recycled row may still carry the
                    // other status's icon and color.
                    ivStatus.setImageResource(R.drawable.ic_tick);
                    ImageTintUtils.setTint(ivStatus, ColorStateList.valueOf(
                            itemView.getResources().getColor(R.color.color_Blue)));
                    ivStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    ivStatus.setImageResource(R.drawable.ic_report);
                    ImageTintUtils.setTint(ivStatus, ColorStateList.valueOf(
                            itemView.getResources().getColor(R.color.color_Red)));
                    ivStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onBind(FileItem item, Object payload) {
            // Base payload handling runs first; the switch below repeats the full bind's status
            // mapping, and the file name is not reset on this path.
            super.onBind(item, payload);
            switch (item.getStatus()) {
                case 0:
                    ivStatus.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    ivStatus.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivStatus.setImageResource(R.drawable.ic_tick);
                    ImageTintUtils.setTint(ivStatus, ColorStateList.valueOf(
                            itemView.getResources().getColor(R.color.color_Blue)));
                    ivStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    ivStatus.setImageResource(R.drawable.ic_report);
                    ImageTintUtils.setTint(ivStatus, ColorStateList.valueOf(
                            itemView.getResources().getColor(R.color.color_Red)));
                    ivStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
