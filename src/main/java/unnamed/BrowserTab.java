/*
 * An immutable snapshot of one tab, used to diff tab lists. areItemsTheSame pairs entries by id.
 * areContentsTheSame then decides whether a paired row must be redrawn. isActive and isSelected
 * both return the same selected flag.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A browser tab as the tab lists show it.
 */
public class BrowserTab implements DiffableItem<BrowserTab> {

    public final String id;
    public final String title;
    public final String url;
    public final Bitmap icon;
    public final boolean loading;
    public final boolean selected;

    public BrowserTab(String id, String title, String url, Bitmap icon, boolean loading, boolean selected) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.loading = loading;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isActive() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean areItemsTheSame(BrowserTab newItem) {
        // String.valueOf turns a null id into the text "null". A null id therefore matches a new
        // tab whose id is the string "null". Two null ids never match, because "null".equals(null)
        // is false.
        return String.valueOf(id).equals(newItem.id);
    }

    @Override
    public boolean areContentsTheSame(BrowserTab newItem) {
        // The icon is compared by reference. A new Bitmap with the same pixels still counts as a
        // change, and the row is redrawn.
        return String.valueOf(title).equals(newItem.title) && String.valueOf(url).equals(newItem.url)
                && icon == newItem.icon && loading == newItem.loading && selected == newItem.selected;
    }
}
