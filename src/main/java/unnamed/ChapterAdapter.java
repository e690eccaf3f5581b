/*
 * Shows a vertical reading list built from one mixed list of objects. ImageItem entries become
 * image rows, EndItem entries become an end row with a check button, and every other entry becomes
 * a text page row cast to PageInfo. getItemViewType gives the codes 1, 3 or 0, onCreateViewHolder
 * turns those codes back into holders, and onBindViewHolder dispatches by holder class. The text
 * and end rows read typeface and text color from the NovelConfig singleton on every bind, so a
 * theme change appears once the rows are bound again.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.chap.vertical.ImageViewHolder;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.justify.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItems returns this list itself. Changes made to it directly are not reported to the
     * RecyclerView unless the caller also sends a notify call.
     */
    public List<Object> items = new ArrayList();

    /**
     * The end row. bindTheme applies the config typeface to both views and the config color to the
     * title, the button text and the button's flat color.
     */
    public static class EndViewHolder2 extends RecyclerView.ViewHolder {
        public FlatButton checkButton;
        public TextView titleView;

        public EndViewHolder2(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_end_vertical, parent, false));
            this.titleView = itemView.findViewById(R.id.tv_text);
            this.checkButton = itemView.findViewById(R.id.bt_check_new_chap);
        }

        public void bindTheme() {
            Typeface typeface = TypefaceUtils.loadTypeface(NovelConfig.getInstance().getTypeface());
            // Color.parseColor throws IllegalArgumentException if the configured color string
            // cannot be parsed, so binding fails on a bad color value.
            int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
            this.titleView.setTypeface(typeface);
            this.checkButton.setTypeface(typeface);
            this.checkButton.setTextColor(textColor);
            this.titleView.setTextColor(textColor);
            this.checkButton.setFlatColor(textColor);
        }
    }

    public static class TextViewHolder extends BaseListViewHolder<PageInfo> {
        public JustifyTextView contentView = (JustifyTextView) findView(R.id.tv_content);

        public TextViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_text_vertical);
        }

        @Override
        public void bind(PageInfo data) {
            super.bind(data);
            NovelConfig config = NovelConfig.getInstance();
            this.contentView.setTypeface(TypefaceUtils.loadTypeface(config.getTypeface()));
            this.contentView.setTextColor(Color.parseColor(config.getTextColor()));
            ((ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams()).setMargins(DisplayUtils.dpToPx(config.getMarginLeft()), 0, 0, 0);
            // The page is set last, after the typeface, color and margin are applied.
            this.contentView.setPage(data);
        }

        @Override
        public void bindPayloads(PageInfo data, List<Object> payloads) {
            super.bindPayloads(data, payloads);
            this.contentView.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an EndItem gives 3, and a PageInfo or any unmatched object gives 0.
        final Object data = this.items.get(position);
        if (data instanceof ImageItem) {
            return 1;
        }
        if (data instanceof EndItem) {
            return 3;
        }
        return 0;
    }

    public List<Object> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An image row gets the config text color as a parsed int. A holder of any other class
        // gets no binding.
        Object item = this.items.get(position);
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind((ImageItem) item, Color.parseColor(NovelConfig.getInstance().getTextColor()));
        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).bind((PageInfo) item);
        } else if (holder instanceof EndViewHolder2) {
            ((EndViewHolder2) holder).bindTheme();
        }
    }

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		// An empty payload list falls through to the full two-argument bind. A non-empty list
		// reaches only text rows, and all other rows ignore it.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads);
		} else if (holder instanceof TextViewHolder) {
			((TextViewHolder) holder).bindPayloads((PageInfo) this.items.get(position), payloads);
		}
	}

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ImageViewHolder(parent);
        }
        // Every view type other than 1 and 3 gets a text holder, not just 0.
        if (viewType != 3) {
            return new TextViewHolder(parent);
        }
        return new EndViewHolder2(parent);
    }

	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
		// Image rows release their image here, when RecyclerView recycles them.
		if (holder instanceof ImageViewHolder) {
			((ImageViewHolder) holder).recycle();
		}
	}

    public void setItems(List<Object> items) {
        // The list is cleared before copying, so null leaves it empty. Passing the list from
        // getItems also leaves it empty, because the source is cleared before it is copied.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
