/*
 * Binds in-book search results into rows built from item_read_search. createItemViewHolder makes
 * one SearchViewHolder per row, and bindData fills its two text views from a SearchResult.
 */
package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvivia.app.R;

/**
 * Results of a search inside the book: the chapter title and the matched text with its context,
 * in the reader's text colour.
 */
public class SearchAdapter extends BaseListAdapter<SearchResult> {

    @Override
    public BaseListViewHolder<SearchResult> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(parent);
    }

    public static class SearchViewHolder extends BaseListViewHolder<SearchResult> {
        public TextView titleView = findView(R.id.tv_title);
        public TextView contentView = findView(R.id.tv_content);

        public SearchViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_search);
        }

        @Override
        public void bindData(SearchResult item) {
            // The colour is read from NovelConfig on every bind, so rows bound after a colour
            // change use the new one. Color.parseColor throws IllegalArgumentException if the
            // stored string is not a colour it can parse.
            int color = Color.parseColor(NovelConfig.getInstance().getTextColor());
            titleView.setTextColor(color);
            contentView.setTextColor(color);
            titleView.setText(item.getChapterTitle());
            contentView.setText(item.getSnippet());
        }
    }
}
