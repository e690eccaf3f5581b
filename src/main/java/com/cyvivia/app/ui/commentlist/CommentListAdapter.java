/*
 * Shows comments as review rows whose content text is collapsed behind a see-more link until the
 * row is tapped. Expansion state lives in the adapter's key set rather than in each holder, so it
 * survives row recycling. bind reads the set to pick collapsed or full text, and a tap flips the
 * key and redraws that row.
 */
package com.cyvivia.app.ui.commentlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Comment;
import com.cyvivia.app.widget.SeeMoreTextView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.HashSet;
import java.util.Set;

import unnamed.ThemeUtils;
import unnamed.ItemViewHolder;
import unnamed.ReviewItem;

public class CommentListAdapter extends StateRecyclerView.StateAdapter {

    // Keys (name + content) of comments whose full text is currently shown
    public final Set<String> expandedKeys = new HashSet<>();

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(parent);
    }

    public class ReviewViewHolder extends ItemViewHolder<ReviewItem> {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_content)
        SeeMoreTextView tvContent;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        public ReviewViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_review_detail);
        }

        @Override
        public void bind(ReviewItem item) {
            Comment comment = item.getComment();
            tvName.setText(comment.getName());
            // The key joins name and content with no separator, so duplicate comments share one
            // expanded state, and so do pairs such as "ab"+"c" and "a"+"bc".
            String s = comment.getName() + comment.getContent();
            boolean containsKey = expandedKeys.contains(s);
            tvContent.setSeeMoreColor(ThemeUtils.getColor(R.attr.colorButtonPrimary));
            tvContent.setSeeMoreText(itemView.getContext().getResources().getString(R.string.see_more));
            tvContent.setText(comment.getContent(), 5, !containsKey);
            // The listener captures this bind's key and comment, and a later rebind of the
            // recycled holder replaces it with the new row's listener.
            tvContent.setOnClickListener(v -> toggleExpanded(s, comment, v));
            tvDescription.setText(comment.getDescription());

        }

        public final void toggleExpanded(String s, Comment comment, View view) {
            if (expandedKeys.contains(s)) {
                expandedKeys.remove(s);
            } else {
                expandedKeys.add(s);
            }
            // Redraws only this holder's text instead of notifying the adapter. The third argument
            // is true while the key is absent, which matches what bind passes.
            tvContent.setText(comment.getContent(), 5, !expandedKeys.contains(s));
        }
    }
}
