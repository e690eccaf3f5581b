/*
 * Supplies the Discovery picker's rows: every view type gets a PluginViewHolder inflated from
 * item_discovery_plugin, and bind fills it from a PluginItem.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

/**
 * The installed extensions in the Discovery picker (icon, name, site).
 */
public class PluginAdapter extends DiffableItemAdapter {

    /**
     * Kept in the clickListener field inherited from DiffableItemAdapter.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PluginViewHolder(parent);
    }

    /** One extension of the picker. */
    public static class PluginViewHolder extends BaseViewHolder<PluginItem> {

        public final ImageView ivIcon;
        public final TextView tvName;
        public final TextView tvSource;

        /**
         * Looks up the three views once per holder so bind only sets content.
         */
        public PluginViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_discovery_plugin);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSource = itemView.findViewById(R.id.tv_source);
        }

        @Override
        public void bind(PluginItem item) {
            tvName.setText(item.getName());
            tvSource.setText(item.getSource());
            // The icon string is handed to ImageLoader.loadCover with the item view's context to
            // fill ivIcon.
            ImageLoader.loadCover(itemView.getContext(), item.getIcon(), ivIcon);
        }
    }
}
