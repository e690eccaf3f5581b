/*
 * Search result row for a Novel, showing a rounded cover, the title and one line of description
 * text.
 */
package com.cyvivia.app.ui.search.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Novel;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;

public class SearchViewHolder extends BaseViewHolder<Novel> {

    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_description)
    public TextView tvDescription;

    public SearchViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_novel);
    }

    @Override
    public void bind(Novel novel) {
        // The cover gets a 3 dp corner radius converted to pixels. BookCover receives the title
        // and URL along with the cover value, so the loader has more than the cover alone to work
        // from.
        ImageLoader.loadRounded(itemView.getContext(),
                new BookCover(novel.getCover(), novel.getTitle(), novel.getUrl()),
                DisplayUtils.dpToPx(3.0F),
                ivCover
        );

        tvName.setText(novel.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so a novel with either shows its URL in the
        // description line instead.
        if (TextUtils.isEmpty(novel.getDescription()))
            tvDescription.setText(novel.getUrl());
        else
            tvDescription.setText(novel.getDescription());
    }
}
