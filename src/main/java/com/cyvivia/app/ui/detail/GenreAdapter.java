/*
 * Lists genres as name chips inside a StateRecyclerView and creates the same holder for every view
 * type. Each holder styles its chip once, when it is created, with a background built from the
 * theme's light background color. bind then only sets the genre name.
 */
package com.cyvivia.app.ui.detail;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.ThemeUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.GenreItem;
import unnamed.ItemViewHolder;

public class GenreAdapter extends StateRecyclerView.StateAdapter {
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenreViewHolder(parent);
    }

    public static class GenreViewHolder extends ItemViewHolder<GenreItem> {
        @BindView(R.id.tv_name)
        TextView tvName;

        public GenreViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_genre_child);

            // The same color goes into both color arguments, along with the dp-scaled sizes 1 and
            // 5. Styling here rather than in bind means the background is built once per holder,
            // not on every rebind.
            int color = ThemeUtils.getColor(R.attr.colorBackgroundLight);

            tvName.setBackground(DrawableUtils.createBackground(
                    color,
                    color,
                    DisplayUtils.dp(1),
                    DisplayUtils.dp(5)
            ));
        }

        @Override
        public void bind(GenreItem diffItem) {
            tvName.setText(diffItem.getGenre().getName());
        }
    }
}
