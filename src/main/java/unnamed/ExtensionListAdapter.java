/*
 * Shows the installed extensions as chips that can be reordered by dragging. The diff keys chips
 * by extension id and rebinds a chip only when its name changes. moveItem is reached through
 * RecyclerUtils.MovableAdapter and submits a reordered copy of the list, so the new order lives in
 * the adapter's current list.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed extensions as chips, in the order search uses them; dragging a chip moves it.
 */
public class ExtensionListAdapter extends ListAdapter<ExtensionInfo, ExtensionListAdapter.ChipViewHolder>
        implements RecyclerUtils.MovableAdapter {

    public ExtensionListAdapter() {
        super(new DiffUtil.ItemCallback<ExtensionInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull ExtensionInfo oldItem, @NonNull ExtensionInfo newItem) {
                // A null old id becomes the text null instead of throwing.
                return String.valueOf(oldItem.getId()).equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull ExtensionInfo oldItem, @NonNull ExtensionInfo newItem) {
                // Only the name is compared, because the chip shows nothing else.
                return String.valueOf(oldItem.getName()).equals(newItem.getName());
            }
        });
    }

    @Override
    public void moveItem(int from, int to) {
        // getCurrentList is read-only, so the move works on a copy.
        List<ExtensionInfo> list = new ArrayList<>(getCurrentList());
        // Removing and then inserting shifts the others: moving [A, B, C] from 0 to 2 gives [B, C,
        // A].
        list.add(to, list.remove(from));
        submitList(list);
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChipViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /** One extension chip. */
    public static class ChipViewHolder extends BaseViewHolder<ExtensionInfo> {

        public final TextView tvName;

        public ChipViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_extension_chip);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bind(ExtensionInfo item) {
            tvName.setText(item.getName());
        }
    }
}
