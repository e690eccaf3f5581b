/*
 * setItems copies the caller's fonts into the adapter's own list, which both clicks and binding
 * index by adapter position. Each bind reads the reader text colour again and builds a new rounded
 * background, so refreshTheme only has to rebind every chip to follow a theme change.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's fonts as chips, each name drawn in its own typeface and the reader's text colour;
 * the selected font's chip is filled.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public final List<FontItem> items = new ArrayList<>();
    public OnItemViewClickListener<FontItem> listener;

    public void setItems(List<FontItem> fonts) {
        items.clear();
        // A null list leaves no chips.
        if (fonts != null) {
            items.addAll(fonts);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemViewClickListener<FontItem> listener) {
        this.listener = listener;
    }

    /** Redraws the chips in the current reader text colour. */
    public void refreshTheme() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FontViewHolder holder = new FontViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not when the holder is created, because a holder
            // is reused for other rows. NO_POSITION means the row is no longer bound, and the
            // click is ignored.
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        FontItem font = items.get(position);
        // Color.parseColor throws when it cannot parse the colour string.
        int color = Color.parseColor(NovelConfig.getInstance().getTextColor());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dpToPx(16f));
        background.setStroke(DisplayUtils.dpToPx(1f), color);
        // Only the selected chip is filled, with a tint of the text colour made through withAlpha
        // with 0.2. The other chips stay transparent and show just their outline.
        background.setColor(font.isSelected() ? ReaderColorUtils.withAlpha(color, 0.2) : Color.TRANSPARENT);
        holder.nameView.setBackground(background);
        holder.nameView.setTextColor(color);
        holder.nameView.setText(font.getName());
        // Builds a new typeface on every bind. An empty path, as the default font has, gives the
        // system default typeface.
        holder.nameView.setTypeface(FontUtils.getTypeface(font.getPath()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FontViewHolder extends BaseViewHolder<FontItem> {
        public TextView nameView = findView(R.id.tv_name);

        public FontViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_font);
        }
    }
}
