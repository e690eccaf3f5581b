/*
 * Shows each BookInfo row as a single-line TextView built in code. The row's chapter count sets
 * its indent, favorite and downloaded pick the ▸/▾ part marker, and read marks the current
 * chapter. The current row is bold in the full colour; the others are normal weight in the same
 * colour made partly transparent. Taps and long taps pass the row's BookInfo to the Listener.
 * setItems and setColor each redraw the whole list.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the table of contents: indented by depth, the chapter being read in bold, a part
 * marked open or closed.
 */
public class TocAdapter extends RecyclerView.Adapter<TocAdapter.RowHolder> {

    /** Taps on the rows. */
    public interface Listener {
        void onChapterClick(BookInfo book);

        void onChapterLongClick(BookInfo book);
    }

    /**
     * Must not be null, because the click handlers call it without checking.
     */
    public final Listener listener;
    /**
     * setItems keeps the caller's list object itself, so later changes to that list show here on
     * the next rebind.
     */
    public List<BookInfo> items = new ArrayList<>();
    /**
     * Opaque dark grey until setColor is called.
     */
    public int color = 0xFF212121;

    public TocAdapter(Listener listener) {
        this.listener = listener;
    }

    /** Shows the rows; done runs once the list shows them. */
    public void setItems(List<BookInfo> items, Runnable done) {
        // done runs straight after notifyDataSetChanged returns, in the same call.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
        if (done != null) {
            done.run();
        }
    }

    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        BookInfo book = items.get(position);
        TextView view = (TextView) holder.itemView;
        float density = view.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        // The indent is 12dp plus 16dp for each depth level. Example: at density 2 and depth 2,
        // the left padding is 24 + 32×2 = 88px.
        view.setPadding(padding + (int) (16 * density) * book.getChapterCount(), padding, padding, padding);
        // Rows with no children get no marker; ▾ marks an open part and ▸ a closed one.
        String marker = book.isFavorite() ? (book.isDownloaded() ? "▾ " : "▸ ") : "";
        view.setText(marker + book.getTitle());
        view.setTypeface(null, book.isRead() ? Typeface.BOLD : Typeface.NORMAL);
        // Rows that are not current keep the RGB but take alpha 0xB0, so 0xFF212121 becomes
        // 0xB0212121, about 69% opacity.
        view.setTextColor(book.isRead() ? color : (color & 0x00FFFFFF) | 0xB0000000);
        // The handlers are set again on each bind and capture the row bound at that time.
        view.setOnClickListener(v -> listener.onChapterClick(book));
        view.setOnLongClickListener(v -> {
            listener.onChapterLongClick(book);
            // Returning true uses up the long press, so no normal click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
