/*
 * Recycler adapter that shows a list of text tags as clickable items and tracks which positions
 * are selected. Clicks go through onTagClicked, which edits selectedPositions and redraws the
 * list. onBindViewHolder then colours each tag by whether its position is in that set. addTags and
 * setSelectedPositions change the data from outside, and getSelectedPositions hands callers the
 * same live set rather than a snapshot.
 */
package com.cyvivia.app.ui.community.community.add;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseListViewHolder;
import unnamed.ColorUtils;
import unnamed.ShelfItem;
import unnamed.ThemeUtils;

public class ChooseTagAdapter extends RecyclerView.Adapter<ChooseTagAdapter.TagViewHolder> {
    public final List<String> tags;
    /**
     * Positions index into tags. The LinkedHashSet drops duplicates and keeps the order in which
     * positions were added.
     */
    public final Set<Integer> selectedPositions;
    public boolean multiSelect;

    public ChooseTagAdapter() {
        this.tags = new ArrayList<>();
        this.selectedPositions = new LinkedHashSet<>();
    }

    private void onTagClicked(final int position, final View view) {
        // With multiSelect set, at most one position stays selected: clicking it again empties the
        // set, and clicking another replaces it. Otherwise each click toggles only the clicked
        // position, so clicking 2 and then 5 leaves {2, 5}.
        if (multiSelect) {
            if (selectedPositions.contains(position)) {
                selectedPositions.clear();
            } else {
                selectedPositions.clear();
                selectedPositions.add(position);
            }
        } else {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
        }
        // The whole list is redrawn because a click may deselect a position other than the clicked
        // one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public void onBindViewHolder(@NonNull final TagViewHolder holder, final int position) {
        holder.bindTag(tags.get(position), selectedPositions.contains(position));
        holder.itemView.setOnClickListener(v -> onTagClicked(position, v));
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new TagViewHolder(parent);
    }

    public void setSelectedPositions(final List<Integer> positions) {
        selectedPositions.clear();
        for (final int position : positions) {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    public void addTags(final List<String> newTags) {
        // A null list adds nothing but still triggers a redraw.
        if (newTags != null) {
            this.tags.addAll(newTags);
        }
        notifyDataSetChanged();
    }

    public static class TagViewHolder extends BaseListViewHolder<ShelfItem> {
        @BindView(R.id.tv_tag)
        public TextView tvTag;

        public TagViewHolder(final ViewGroup parent) {
            super(parent, R.layout.item_community_tag);
        }

        public void bindTag(final String tag, final boolean selected) {
            // Tags are shown with a leading hash, so a tag travel appears as #travel. Selected
            // tags use the primary button colour. Others use the primary-light text colour passed
            // through ColorUtils.withAlpha with 100.
            tvTag.setText("#" + tag);
            final int color = selected
                    ? ThemeUtils.getThemeColor(R.attr.colorButtonPrimary)
                    : ColorUtils.withAlpha(ThemeUtils.getThemeColor(R.attr.colorTextPrimaryLight), 100);
            tvTag.setTextColor(color);
        }
    }
}
