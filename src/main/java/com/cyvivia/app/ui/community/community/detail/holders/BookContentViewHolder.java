/*
 * Shows a shared book in a post header: its cover, name, link and title, with a tap on the info
 * block reporting the link. bind is a no-op, so the data appears only when the caller uses
 * bindWithListener.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.PostHeader;
import unnamed.PostListener;

public class BookContentViewHolder extends BaseViewHolder<PostHeader> {
    @BindView(R.id.iv_book_cover)
    public ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    public TextView tvBookName;
    @BindView(R.id.tv_book_link)
    public TextView tvBookLink;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.v_book_info)
    public View vBookInfo;

    public BookContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_book_share_content);
    }

    @Override
    public void bind(PostHeader data) {

    }

    public void bindWithListener(PostHeader data, PostListener.LinkListener listener) {
        // The cover is loaded with a 3 dp value passed to the loader.
        ImageLoader.loadNoCover(itemView.getContext(), data.getCoverUrl(), DisplayUtils.dp(3), ivBookCover);
        tvBookLink.setText(data.getLink());
        tvBookName.setText(data.getBookName());
        tvTitle.setText(data.getTitle());
        // The click lambda captures this item and listener; rebinding replaces it, and the
        // listener must be non-null when the block is tapped.
        vBookInfo.setOnClickListener(view -> listener.onLinkClick(data.getLink()));
    }
}
