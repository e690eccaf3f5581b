/*
 * Renders the tag row of a topic detail: a category label chosen from the item type, the formatted
 * time and a FlexboxLayout holding one child view per tag. Each tag view is built by
 * TopicTagAdapter.TagViewHolder, so the look of a single tag is defined there.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.community.holders.TopicTagAdapter;

import unnamed.BaseViewHolder;
import unnamed.TagItem;
import unnamed.TimeUtils;

public class TagViewHolder extends BaseViewHolder<TagItem> {

    @BindView(R.id.tv_category)
    public TextView tvCategory;

    @BindView(R.id.tag_list)
    public FlexboxLayout tagList;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    public TagViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_tag);
    }

    @Override
    public void bind(TagItem item) {
        // Types 1, 2 and 3 map to the share-book, community and report categories. Any other type
        // leaves tvCategory's earlier text untouched.
        switch (item.getType()) {
            case 1:
                tvCategory.setText(R.string.category_share_book);
                break;
            case 2:
                tvCategory.setText(R.string.category_community);
                break;
            case 3:
                tvCategory.setText(R.string.category_report);
                break;
        }

        // The list is hidden when there are no tags. removeAllViews then empties it, and one "#tag"
        // view per tag is added back.
        if (item.getTags().isEmpty()) {
            tagList.setVisibility(View.GONE);
        } else {
            tagList.setVisibility(View.VISIBLE);
        }

        tvTime.setText(TimeUtils.formatTime(item.getTime()));

        // Clearing first stops a rebind from stacking a second copy of the tags; two tags bound
        // twice still leave two child views.
        tagList.removeAllViews();
        for (String tag : item.getTags()) {
            // A fresh holder is inflated for each tag on every bind; only its itemView is kept, as
            // a child of tagList.
            TopicTagAdapter.TagViewHolder tagHolder = new TopicTagAdapter.TagViewHolder(tagList);
            tagHolder.bindTag(tag);
            tagList.addView(tagHolder.itemView);
        }
    }
}
