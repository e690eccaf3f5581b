/*
 * Shows a list of ReadTheme presets as circles, each with the theme's background colour, text
 * colour and a ring in the text colour. The selected theme, found by comparing theme ids with
 * selectedId, gets a thicker ring. setItems and setSelected each redraw the whole list. Clicks
 * pass the tapped theme and its position to the listener that was set.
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
 * The reader's theme presets as round swatches ("Aa" in the theme's text colour on its
 * background); the selected theme has a ring.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    /**
     * The adapter keeps its own list. setItems copies the given themes into it, and a null list
     * just empties it.
     */
    public final List<ReadTheme> items = new ArrayList<>();
    /**
     * -1 matches no theme until setSelected is called, unless a theme really has id -1.
     */
    public int selectedId = -1;
    public BaseListAdapter.OnItemClickListener<ReadTheme> listener;

    public void setItems(List<ReadTheme> themes) {
        items.clear();
        if (themes != null) {
            items.addAll(themes);
        }
        notifyDataSetChanged();
    }

    public void setSelected(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener<ReadTheme> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeViewHolder holder = new ThemeViewHolder(parent);
        // The click handler is set once per holder and looks up the position at click time, so it
        // stays right after rebinding. It does nothing for a holder that is no longer bound or
        // when no listener is set.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, items.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ReadTheme theme = items.get(position);
        // Both colour strings must be in a format Color.parseColor accepts; otherwise binding
        // throws IllegalArgumentException.
        int textColor = Color.parseColor(theme.getTextColor());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor(theme.getBackground()));
        // The ring is 3dp for the selected theme and 1dp for the others, drawn in the theme's text
        // colour.
        background.setStroke(DisplayUtils.dpToPx(theme.getId() == selectedId ? 3f : 1f), textColor);
        holder.textView.setBackground(background);
        holder.textView.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ThemeViewHolder extends BaseViewHolder<ReadTheme> {
        public TextView textView = findView(R.id.tv_theme);

        public ThemeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_theme);
        }
    }
}
