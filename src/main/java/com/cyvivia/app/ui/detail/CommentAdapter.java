/*
 * Shows comments in a list with one row per item: the author name, the content in a
 * SeeMoreTextView with a see-more link, and a description. The adapter holds one set of expanded
 * keys shared by all its rows. bind reads that set to pick the text mode, and a tap on the content
 * flips the comment's key and redraws that text at once, so the choice outlives view recycling.
 */
package com.cyvivia.app.ui.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Comment;
import com.cyvivia.app.widget.SeeMoreTextView;

import java.util.HashSet;
import java.util.Set;

import unnamed.ThemeUtils;
import unnamed.BaseListAdapter;
import unnamed.CommentItem;
import unnamed.ItemViewHolder;

public class CommentAdapter extends BaseListAdapter {
    /**
     * A comment's key is its name joined to its content, so name "Ann" and content "Nice" give
     * "AnnNice". A key in this set marks that comment as expanded.
     */
    public Set<String> expandedItems = new HashSet<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(parent);
    }

    public class ReviewViewHolder extends ItemViewHolder<CommentItem> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        SeeMoreTextView tvContent;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        public ReviewViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_review_detail);
        }

        private void toggleExpanded(String key, Comment comment, View view) {
            if (expandedItems.contains(key)) {
                expandedItems.remove(key);
            } else {
                expandedItems.add(key);
            }
            // The flag passed after 5 is true only while the key is absent, so this one call
            // serves both directions of the toggle.
            tvContent.setText(comment.getContent(), 5, !expandedItems.contains(key));
        }

        @Override
        public void bind(CommentItem diffItem) {
            Comment comment = diffItem.getComment();
            tvName.setText(comment.getName());

            String key = comment.getName() + comment.getContent();
            boolean isExpanded = expandedItems.contains(key);
            tvContent.setSeeMoreColor(ThemeUtils.getColor(R.attr.colorButtonPrimary));
            tvContent.setSeeMoreText(itemView.getResources().getString(R.string.see_more));
            tvContent.setText(comment.getContent(), 5, !isExpanded);
            tvContent.setOnClickListener(v -> toggleExpanded(key, comment, v));
            tvDescription.setText(comment.getDescription());
        }
    }
}
