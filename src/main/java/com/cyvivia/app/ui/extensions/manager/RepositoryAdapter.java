/*
 * Lists extension sources in a state-aware RecyclerView, drawing each as a card with a tinted
 * author badge and one action button. onBindViewHolder lets the base adapter bind the row, then
 * wires the button to onActionClick for that row's source. onActionClick turns the source's status
 * into a call on the registered SourceActionListener. Status 0 is treated as removable and any
 * other status as installable, and the same test picks the button's icon in the holder.
 */
package com.cyvivia.app.ui.extensions.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.ThemeUtils;
import unnamed.ColorTools;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ExtensionSource;
import unnamed.ItemViewHolder;

public class RepositoryAdapter extends StateRecyclerView.StateRecyclerAdapter {
    /**
     * May be null, in which case button taps do nothing.
     */
    public SourceActionListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ExtensionSourceViewHolder) {
            // The source is captured on every bind, so a recycled holder's click listener is
            // replaced and points at the row now shown.
            final ExtensionSource source = (ExtensionSource) getItem(position);
            ((ExtensionSourceViewHolder) holder).btnAction.setOnClickListener(v -> onActionClick(source, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder; viewType is not used.
        return new ExtensionSourceViewHolder(parent);
    }

    public final void onActionClick(ExtensionSource source, View view) {
        if (listener != null) {
            // Example: a source with status 0 and id 7 calls deleteSource(7); a status of 1 or 2
            // calls installSource with its name.
            if (source.getStatus() == 0) {
                listener.deleteSource(source.getId());
            } else {
                listener.installSource(source.getName());
            }
        }
    }

    public void setListener(SourceActionListener listener) {
        this.listener = listener;
    }

    public static class ExtensionSourceViewHolder extends ItemViewHolder<ExtensionSource> {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_author)
        TextView tvAuthor;

        @BindView(R.id.btn_action)
        ImageView btnAction;

        public ExtensionSourceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_repository_online);
        }

        @Override
        public void onBind(ExtensionSource item) {
            // Status 2 tints teal and every other status green; the same tint colors the author
            // text and, at alpha 30 and 100, its rounded badge.
            int tintColor = itemView.getResources().getColor(R.color.color_Green);
            if (item.getStatus() == 2) {
                tintColor = itemView.getResources().getColor(R.color.color_Teal);
            }

            tvAuthor.setText(item.getAuthor());
            tvAuthor.setTextColor(tintColor);
            tvAuthor.setBackground(DrawableUtils.createRoundedDrawable(
                    ColorTools.withAlpha(tintColor, 30),
                    ColorTools.withAlpha(tintColor, 100),
                    DisplayUtils.dp(1.0F),
                    DisplayUtils.dp(4.0F)
            ));

            tvName.setText(item.getName());
            // Hidden only when both id and status are 0, so such a row offers no delete; an id-0
            // source with another status still shows its install button.
            btnAction.setVisibility(item.getId() == 0L && item.getStatus() == 0 ? View.GONE : View.VISIBLE);
            btnAction.setImageResource(item.getStatus() == 0 ? R.drawable.ic_trash : R.drawable.ic_receive_square);
            itemView.setBackground(DrawableUtils.createRoundedDrawable(
                    ThemeUtils.getAttrColor(R.attr.colorBackgroundPrimary),
                    ThemeUtils.getAttrColor(R.attr.colorBackgroundLight),
                    DisplayUtils.dp(1.0F),
                    DisplayUtils.dp(8.0F)
            ));
        }
    }


    public interface SourceActionListener {
        void installSource(String name);

        void deleteSource(long id);
    }
}
