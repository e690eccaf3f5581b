/*
 * Shows each ExtensionInfo as an icon and a name through ListAdapter, which diffs new lists by id
 * and by name plus icon. Binding attaches a click handler that passes the extension's source to
 * the listener.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.cyvivia.app.R;

/**
 * The browser home page's grid of installed extensions; a click opens the extension's site.
 */
public class HomeExtensionAdapter extends ListAdapter<ExtensionInfo, HomeExtensionAdapter.ExtensionViewHolder> {

    /**
     * A click on a row of the browser home or history lists, with the URL to open. The screens
     * implement one of the two names; each defaults to the other.
     */
    public interface HomeItemListener {
        /**
         * Overriding either method sends calls through both names to that code.
         */
        default void onItemClicked(String url) {
            openUrl(url);
        }

        default void openUrl(String url) {
            onItemClicked(url);
        }
    }

    public HomeItemListener listener;

    public HomeExtensionAdapter() {
        super(new DiffUtil.ItemCallback<ExtensionInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull ExtensionInfo oldItem, @NonNull ExtensionInfo newItem) {
                // String.valueOf turns a null old id into "null", so the call does not throw. Two
                // null ids compare unequal.
                return String.valueOf(oldItem.getId()).equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull ExtensionInfo oldItem, @NonNull ExtensionInfo newItem) {
                // Only the name and icon are compared, so a change to any other field does not
                // rebind the row.
                return String.valueOf(oldItem.getName()).equals(newItem.getName())
                        && String.valueOf(oldItem.getIcon()).equals(newItem.getIcon());
            }
        });
    }

    public void setListener(HomeItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ExtensionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExtensionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtensionViewHolder holder, int position) {
        ExtensionInfo extension = getItem(position);
        holder.bind(extension);
        // The listener is read when the click happens, so a listener set after binding still
        // receives it. The extension is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The URL opened is the extension's source, not its id.
                listener.onItemClicked(extension.getSource());
            }
        });
    }

    /** One extension: icon and name. */
    public static class ExtensionViewHolder extends BaseViewHolder<ExtensionInfo> {

        public final ImageView ivIcon;
        public final TextView tvName;

        public ExtensionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_browser_recent_extension);
            ivIcon = itemView.findViewById(R.id.iv_extension_icon);
            tvName = itemView.findViewById(R.id.tv_extension_name);
        }

        @Override
        public void bind(ExtensionInfo item) {
            tvName.setText(item.getName());
            // Corners are rounded by 3 dp, converted to pixels for the current screen density.
            ImageLoader.loadRounded(itemView.getContext(), item.getIcon(), DisplayUtils.dpToPx(3.0F), ivIcon);
        }
    }
}
