/*
 * Shows a flat list of DiffableItems, picking a row layout from each item's class, and routes
 * clicks to whichever listeners are set. setItems replaces the whole list and redraws it. Click
 * handlers are wired once per holder in onCreateViewHolder and read the item at click time,
 * because holders are reused for other positions. Extension rows report a row click or an
 * action-button click with the extension's id and state. Header and empty-state buttons report
 * update-all and reload.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.extensions.viewholder.ExtensionDebugHeaderViewHolder;
import com.cyvivia.app.ui.extensions.viewholder.ExtensionHeaderDownloadingViewHolder;
import com.cyvivia.app.ui.extensions.viewholder.ExtensionHeaderViewHolder;
import com.cyvivia.app.ui.extensions.viewholder.ExtensionInstalledHeaderViewHolder;
import com.cyvivia.app.ui.extensions.viewholder.ExtensionNearUpdateHeaderViewHolder;
import com.cyvivia.app.ui.extensions.viewholder.ExtensionNoDownloadViewHolder;
import com.cyvivia.app.ui.extensions.viewholder.ExtensionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the extension lists: extensions (with their action button) and the headers of the
 * installed / debug / installing groups. Clicks go to an OnExtensionItemListener (installed tab)
 * or an ItemClickListener (all-extensions tab).
 */
public class ExtensionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; they only pair getItemViewType with onCreateViewHolder and have no meaning
     * outside this adapter.
     */
    private static final int TYPE_EXTENSION = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DEBUG_HEADER = 2;
    private static final int TYPE_INSTALLED_HEADER = 3;
    private static final int TYPE_DOWNLOADING_HEADER = 4;
    private static final int TYPE_NO_DOWNLOAD = 5;
    private static final int TYPE_LOADING = 6;
    private static final int TYPE_NEAR_UPDATE = 7;

    private final List<DiffableItem> items = new ArrayList<>();

    /**
     * Receives row clicks, action clicks and the header and empty-state button clicks.
     */
    private OnExtensionItemListener listener;

    /**
     * Receives only action-button clicks on extension rows.
     */
    private ItemClickListener clickListener;

    public void setListener(OnExtensionItemListener listener) {
        this.listener = listener;
    }

    public void setListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The items are copied, so later changes to newItems do not reach the adapter; null leaves the
     * list empty.
     */
    public void setItems(List<DiffableItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public DiffableItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order; any item matching none of them, not only a near-update
        // header, gets TYPE_NEAR_UPDATE and its holder.
        DiffableItem item = items.get(position);
        if (item instanceof ExtensionItem) {
            return TYPE_EXTENSION;
        } else if (item instanceof ExtensionHeaderItem) {
            return TYPE_HEADER;
        } else if (item instanceof ExtensionDebugHeaderItem) {
            return TYPE_DEBUG_HEADER;
        } else if (item instanceof ExtensionInstalledHeaderItem) {
            return TYPE_INSTALLED_HEADER;
        } else if (item instanceof ExtensionDownloadingHeaderItem) {
            return TYPE_DOWNLOADING_HEADER;
        } else if (item instanceof ExtensionNoDownloadItem) {
            return TYPE_NO_DOWNLOAD;
        } else if (item instanceof LoadingItem) {
            return TYPE_LOADING;
        }
        return TYPE_NEAR_UPDATE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EXTENSION: {
                ExtensionViewHolder holder = new ExtensionViewHolder(parent);
                // Row and button share one handler; the flag tells which was pressed.
                holder.itemView.setOnClickListener(v -> onExtensionClick(holder, false));
                holder.btnAction.setOnClickListener(v -> onExtensionClick(holder, true));
                return holder;
            }
            case TYPE_HEADER: {
                ExtensionHeaderViewHolder holder = new ExtensionHeaderViewHolder(parent);
                // The listener is checked at click time, so one set after the holders exist still
                // receives clicks.
                holder.btnUpdateAll.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onUpdateAll();
                    }
                });
                holder.btnReload.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onReload();
                    }
                });
                return holder;
            }
            case TYPE_DEBUG_HEADER:
                return new ExtensionDebugHeaderViewHolder(parent);
            case TYPE_INSTALLED_HEADER:
                return new ExtensionInstalledHeaderViewHolder(parent);
            case TYPE_DOWNLOADING_HEADER:
                return new ExtensionHeaderDownloadingViewHolder(parent);
            case TYPE_NO_DOWNLOAD: {
                ExtensionNoDownloadViewHolder holder = new ExtensionNoDownloadViewHolder(parent);
                holder.btnReload.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onReload();
                    }
                });
                return holder;
            }
            case TYPE_LOADING: {
                // The loading row is a bare full-width ProgressBar in an anonymous holder; it is
                // not a BaseViewHolder, so onBindViewHolder never binds it.
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(progressBar) {
                };
            }
            default:
                return new ExtensionNearUpdateHeaderViewHolder(parent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only BaseViewHolder subclasses get data; the cast is unchecked, so each holder must
        // accept the item class mapped to its view type.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<Object>) holder).bind(items.get(position));
        }
    }

    private void onExtensionClick(ExtensionViewHolder holder, boolean action) {
        // NO_POSITION occurs while the adapter is being updated, and the click is then dropped;
        // the type check covers a list that changed under the holder.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !(items.get(position) instanceof ExtensionItem)) {
            return;
        }
        ExtensionItem item = (ExtensionItem) items.get(position);
        String id = item.getExtension().getId();
        // Both listeners may be set: an action click reaches both, while a plain row click reaches
        // only listener.
        if (listener != null) {
            if (action) {
                listener.onItemAction(id, item.getState());
            } else {
                listener.onItemClick(id, item.getState());
            }
        }
        if (clickListener != null && action) {
            clickListener.onItemClick(id, item.getState());
        }
    }
}
