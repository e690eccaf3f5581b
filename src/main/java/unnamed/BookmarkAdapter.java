/*
 * Lists ReadRecord bookmarks in a ListAdapterBase that matches rows by record id. The click
 * handlers are attached once per holder in onCreateViewHolder and look up the item by the holder's
 * binding position when the click happens, so they stay correct after the list shifts. Both
 * listener fields are read only at click time, so setting them after rows exist still takes
 * effect, and a null listener makes the click do nothing.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.cyvivia.app.R;

/**
 * Bookmark rows of the reader drawer: chapter title, position and time in the reader's text
 * colour. A tap on the row goes to the long-click listener (jump to the bookmark), the delete
 * button to the listener.
 */
public class BookmarkAdapter extends ListAdapterBase<ReadRecord, BookmarkAdapter.BookmarkViewHolder> {
    public OnItemViewClickListener<ReadRecord> listener;
    public OnItemViewClickListener<ReadRecord> longClickListener;

    public BookmarkAdapter() {
        super(new DiffUtil.ItemCallback<ReadRecord>() {
            @Override
            public boolean areItemsTheSame(@NonNull ReadRecord oldItem, @NonNull ReadRecord newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull ReadRecord oldItem, @NonNull ReadRecord newItem) {
                // This always returns false, so every row whose id still matches is rebound on
                // each new list. Rebinding also applies the current reader text colour.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BookmarkViewHolder holder = new BookmarkViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            // -1 is RecyclerView.NO_POSITION, which a holder reports while its row is being
            // removed or not yet bound; the click is then dropped.
            if (longClickListener != null && holder.getBindingAdapterPosition() != -1) {
                longClickListener.onItemClick(v, getItem(holder.getBindingAdapterPosition()));
            }
        });
        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (listener != null && holder.getBindingAdapterPosition() != -1) {
                listener.onItemClick(v, getItem(holder.getBindingAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public void setListener(OnItemViewClickListener<ReadRecord> listener) {
        this.listener = listener;
    }

    public void setLongClickListener(OnItemViewClickListener<ReadRecord> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static class BookmarkViewHolder extends BaseViewHolder<ReadRecord> {
        /**
         * Field initialisers run after super() has inflated item_read_bookmark, so findView can
         * already see the row's views.
         */
        public TextView titleView = findView(R.id.tv_title);
        public TextView percentView = findView(R.id.tv_percent);
        public TextView timeView = findView(R.id.tv_time);
        public TextView deleteView = findView(R.id.tv_delete);

        public BookmarkViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_bookmark);
        }

        @Override
        public void onBind(ReadRecord data) {
            // The colour is parsed from the reader config on every bind. Color.parseColor throws
            // IllegalArgumentException for a string it cannot read.
            int color = Color.parseColor(NovelConfig.getInstance().getTextColor());
            titleView.setTextColor(color);
            percentView.setTextColor(color);
            timeView.setTextColor(color);
            deleteView.setTextColor(color);
            titleView.setText(data.getTitle());
            // The percent view shows the record's content as stored, with no formatting.
            percentView.setText(data.getContent());
            // The timestamp is shown as day/month/year with 24-hour time.
            timeView.setText(TimeFormat.format(data.getTimestamp(), "dd/MM/yyyy HH:mm"));
        }
    }
}
