/*
 * RecyclerView adapter that lists Bookmark notes and sends clicks to three listeners. A click on
 * the delete view goes to listener, a click on the row goes to longClickListener, and a click on
 * the edit view goes to actionListener. The click handlers are wired once per holder in
 * onCreateViewHolder and look up the current item at click time. Each listener must be set before
 * its view can be clicked, because the handlers call it without a null check.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.cyvivia.app.R;

import java.util.List;

public class ReadNoteAdapter extends ListAdapterBase<Bookmark, BaseViewHolder<Bookmark>> {
    public OnItemViewClickListener<Bookmark> listener;
    public OnItemViewClickListener<Bookmark> longClickListener;
    public OnItemViewClickListener<Bookmark> actionListener;

    public ReadNoteAdapter() {
        // Item identity is the bookmark id, but contents are never reported equal, so each item
        // that keeps its id is still rebound whenever a new list is diffed.
        super(new DiffUtil.ItemCallback<Bookmark>() {
            @Override
            public boolean areContentsTheSame(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    @Override
    public BaseViewHolder<Bookmark> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NoteViewHolder viewHolder = new NoteViewHolder(parent);
        // Handlers read the holder's adapter position when the click happens, not when the holder
        // is created, so a recycled holder always acts on the bookmark it currently shows.
        viewHolder.itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> dispatchDelete(viewHolder, v));
        viewHolder.itemView.setOnClickListener(v -> {
            // A position of -1 means the holder is no longer bound to an item, for example while
            // it animates out, and the click is dropped.
            if (viewHolder.getBindingAdapterPosition() != -1) {
                longClickListener.onItemClick(v, getItem(viewHolder.getBindingAdapterPosition()));
            }
        });
        viewHolder.itemView.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            if (viewHolder.getBindingAdapterPosition() != -1) {
                actionListener.onItemClick(v, getItem(viewHolder.getBindingAdapterPosition()));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Bookmark> holder, int position) {
        holder.bind(getItem(position));
    }

    private void dispatchDelete(NoteViewHolder holder, View view) {
        if (holder.getBindingAdapterPosition() != -1) {
            listener.onItemClick(view, getItem(holder.getBindingAdapterPosition()));
        }
    }

    public void setListener(OnItemViewClickListener<Bookmark> listener) {
        this.listener = listener;
    }

    public void setLongClickListener(OnItemViewClickListener<Bookmark> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setActionListener(OnItemViewClickListener<Bookmark> actionListener) {
        this.actionListener = actionListener;
    }

    public static class NoteViewHolder extends BaseViewHolder<Bookmark> {
        /**
         * Field initializers run after the super constructor has inflated the item layout, so
         * findView can already find these views.
         */
        public TextView titleView = (TextView) findView(R.id.tv_title);
        public TextView contentView = (TextView) findView(R.id.tv_content);
        public TextView percentView = (TextView) findView(R.id.tv_percent);
        public TextView timeView = (TextView) findView(R.id.tv_time);

        public NoteViewHolder(ViewGroup parent) {
            super(parent, R.layout.itemt_read_note);
        }


        @Override
        public void onBind(Bookmark data) {
            super.onBind(data);
            // The text color is read from NovelConfig and parsed on each full bind, so a changed
            // setting shows up the next time a row is bound.
            int color = Color.parseColor(NovelConfig.getInstance().getTextColor());
            titleView.setTextColor(color);
            percentView.setTextColor(color);
            timeView.setTextColor(color);
            contentView.setTextColor(color);
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            timeView.setText(TimeFormat.format(data.getTime(), "dd/MM/yyyy HH:mm"));
        }

        @Override
        public void onBindPayload(Bookmark bookmark, Object payloads) {
            super.onBindPayload(bookmark, payloads);
            timeView.setText(TimeFormat.format(bookmark.getTime(), "dd/MM/yyyy HH:mm"));
            contentView.setText(bookmark.getContent());
            titleView.setText(bookmark.getTitle());
        }
    }
}
