/*
 * Feeds the reader's paged list: each item's class picks a view type, and the holder for that type
 * is either built in code or inflated from a layout. Text pages and page pairs share one holder
 * shape, a horizontal row of one or two JustifyTextViews with equal weight. Binding restyles every
 * text view from NovelConfig each time and hands each column its page, or null when a pair has
 * only one page.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.chap.horizontal.ImageViewHolder;
import com.cyvivia.app.widget.justify.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a chapter in the paged modes (ViewPager2): a page of text, two pages side by side,
 * a picture, or the end-of-book item.
 */
public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PAGE = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_END = 3;

    public List<Object> items = new ArrayList<>();

    public void setItems(List<Object> items) {
        // A null list is stored as an empty one, so getItemCount and getItemViewType never meet
        // null.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    /** Draws every page again (text colour, highlight). */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void updateItem(Integer index, boolean redraw) {
        // A null or out-of-range index is ignored instead of throwing, so a stale index left over
        // after the list changed does nothing.
        if (index != null && index >= 0 && index < items.size()) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof PageGroup) {
            return TYPE_GROUP;
        }
        if (item instanceof ImageItem) {
            return TYPE_IMAGE;
        }
        if (item instanceof EndItem) {
            return TYPE_END;
        }
        // The class checks run in this order; any other object, such as a PageInfo, is shown as a
        // single text page.
        return TYPE_PAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_IMAGE:
                return new ImageViewHolder(parent);
            case TYPE_END:
                // The end item gets no binding, so its holder is an empty anonymous subclass
                // around the inflated layout.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chap_end_horizontal, parent, false)) {
                };
            default: {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // TYPE_PAGE gives one column and TYPE_GROUP two; each column has width 0 and
                // weight 1, so two pages split the row in half.
                int columns = viewType == TYPE_GROUP ? 2 : 1;
                for (int i = 0; i < columns; i++) {
                    JustifyTextView page = new JustifyTextView(parent.getContext());
                    // The ids the chapter fragment and the touch view look pages up by.
                    page.setId(columns == 1 ? R.id.tv_content : i == 0 ? R.id.tv_content1 : R.id.tv_content2);
                    row.addView(page, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
                return new RecyclerView.ViewHolder(row) {
                };
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The colour string is parsed on every bind, so a new colour shows after refresh; a string
        // Color.parseColor cannot read makes it throw.
        int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bindPage((ImageItem) item, textColor);
            return;
        }
        // End items and any holder whose view is not a row get nothing more, since the end layout
        // is static.
        if (!(holder.itemView instanceof LinearLayout) || item instanceof EndItem) {
            return;
        }
        LinearLayout row = (LinearLayout) holder.itemView;
        NovelConfig config = NovelConfig.getInstance();
        // Single pages and pairs are both turned into a list so that column i simply gets page i.
        List<PageInfo> pages = new ArrayList<>();
        if (item instanceof PageGroup) {
            pages.addAll(((PageGroup) item).getPages());
        } else if (item instanceof PageInfo) {
            pages.add((PageInfo) item);
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof JustifyTextView) {
                JustifyTextView view = (JustifyTextView) child;
                view.setTextColor(textColor);
                // As the scroll modes' pages (ChapterAdapter): the reading font, and the left margin
                // (the lines are laid out narrower by both margins).
                view.setTypeface(TypefaceUtils.loadTypeface(config.getTypeface()));
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(DisplayUtils.dpToPx(config.getMarginLeft()), 0, 0, 0);
                // A pair holding one page leaves the second column with null, as when a chapter
                // ends on the left-hand page.
                view.setPageOnly(i < pages.size() ? pages.get(i) : null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
