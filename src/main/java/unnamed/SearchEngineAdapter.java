/*
 * RecyclerView adapter that lists search engines as StringPair items, each shown as an icon loaded
 * from the pair's second value. Items are diffed by their first value only, and a tap hands the
 * bound item to the optional click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

public class SearchEngineAdapter extends ListDiffAdapter<StringPair, SearchEngineAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The icon view is looked up once per holder, so binding does not repeat findViewById.
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }

        public void bind(StringPair item) {
            // The second value is the icon source given to ImageLoader; the first value is not
            // displayed.
            ImageLoader.loadCover(itemView.getContext(), item.getSecond(), icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(StringPair item);
    }

    /**
     * May stay null, in which case clicks are dropped.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SearchEngineAdapter() {
        // Items with equal first values count as the same engine, and their contents always
        // compare equal, so a changed icon for an existing engine does not trigger a rebind.
        super(new androidx.recyclerview.widget.DiffUtil.ItemCallback<StringPair>() {
            @Override
            public boolean areItemsTheSame(@NonNull StringPair oldItem, @NonNull StringPair newItem) {
                return oldItem.getFirst().equals(newItem.getFirst());
            }

            @Override
            public boolean areContentsTheSame(@NonNull StringPair oldItem, @NonNull StringPair newItem) {
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StringPair item = getItem(position);
        holder.bind(item);
        // The listener is set again on every bind, so a recycled view reports the item now at its
        // position rather than the one it showed before.
        holder.itemView.setOnClickListener(v -> dispatchClick(item, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot set to false applies the parent's layout params but
        // leaves attaching the view to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_engine, parent, false));
    }

    private void dispatchClick(StringPair item, View view) {
        if (listener != null) listener.onItemClick(item);
    }


}
