/*
 * Screen that edits the shelf tag list kept in AppConfig. Each change reads a fresh copy through
 * getTags, changes it, writes the whole list back with setTagList and rebuilds the rows with
 * showTags, so the stored list is the only state and the views are redrawn from it. A tap opens
 * the add or rename dialog and a long press opens the delete dialog; deleting the tag stored as
 * the current tag id also clears that id.
 */
package com.cyvivia.app.ui.home.tag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BaseDialog;
import unnamed.DisplayUtils;
import unnamed.ShelfItem;

/**
 * Screen to add, rename and delete the shelf tags (AppConfig "tag.list"). Tap a tag to rename it,
 * long-press it to delete it; deleting the selected tag ("tag.id") shows the whole shelf again.
 */
public class TagManagerFragment extends Fragment {
    public LinearLayout llTags;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_manager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llTags = view.findViewById(R.id.ll_tags);
        view.findViewById(R.id.iv_left).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.iv_add).setOnClickListener(v -> showEditDialog(null));
        showTags();
    }

    /**
     * Returns a new list every time, empty when nothing is stored, so callers can change it freely
     * before saving it back.
     */
    public List<ShelfItem> getTags() {
        List<ShelfItem> tags = AppConfig.getInstance().getTagList();
        return tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }

    public final void showTags() {
        // Clears the old rows first; without it each save would append a second copy of every row.
        llTags.removeAllViews();
        int padding = DisplayUtils.dpToPx(16);
        for (ShelfItem tag : getTags()) {
            TextView row = new TextView(requireContext());
            row.setText(tag.getTitle());
            row.setPadding(padding, padding, padding, padding);
            // Each row's listeners capture the tag object read for this rebuild; after a save the
            // rows are rebuilt, so they never hold a stale title.
            row.setOnClickListener(v -> showEditDialog(tag));
            row.setOnLongClickListener(v -> {
                showDeleteDialog(tag);
                // Returning true consumes the long press, so the tap listener does not also open
                // the rename dialog.
                return true;
            });
            llTags.addView(row);
        }
    }

    /**
     * A null tag adds a new one; its id is the time it was made.
     */
    public final void showEditDialog(@Nullable ShelfItem tag) {
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setTitle(tag == null ? R.string.add_tag : R.string.rename_tag);
        View content = dialog.setContentLayout(R.layout.layout_dialog_edit_text);
        EditText editText = content.findViewById(R.id.et_content);
        if (tag != null) {
            editText.setText(tag.getTitle());
        }
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v -> {
            String title = editText.getText().toString().trim();
            // A blank title leaves the list unchanged but still closes the dialog.
            if (!TextUtils.isEmpty(title)) {
                List<ShelfItem> tags = getTags();
                if (tag == null) {
                    // A new tag is appended at the end with the current time in milliseconds as
                    // its id.
                    tags.add(new ShelfItem(String.valueOf(System.currentTimeMillis()), title));
                } else {
                    // Renaming matches by id, so every entry sharing that id gets the new title.
                    for (ShelfItem item : tags) {
                        if (item.getId().equals(tag.getId())) {
                            item.setTitle(title);
                        }
                    }
                }
                AppConfig.getInstance().setTagList(tags);
                showTags();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    public final void showDeleteDialog(ShelfItem tag) {
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setTitle(tag.getTitle());
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.delete, v -> {
            List<ShelfItem> tags = getTags();
            // Walks backward so a removal does not shift the next item into the index just
            // checked; forward from 0 over [x, x], removing index 0 would move the second x to 0
            // and skip it.
            for (int i = tags.size() - 1; i >= 0; i--) {
                if (tags.get(i).getId().equals(tag.getId())) {
                    tags.remove(i);
                }
            }
            AppConfig.getInstance().setTagList(tags);
            // When the deleted tag is the stored tag id, that id is reset so it no longer points
            // at a missing tag.
            if (tag.getId().equals(AppConfig.getInstance().getTagId())) {
                AppConfig.getInstance().setTagId("");
            }
            showTags();
            dialog.dismiss();
        });
        dialog.show();
    }
}
