/*
 * A list header counting extensions currently being installed. For the diff, any two such headers
 * are one row, and the row is rebound only when the count changes, for example from 1 to 0.
 */
package unnamed;

/**
 * The header over the extensions being installed, with their count.
 */
public class ExtensionDownloadingHeaderItem extends DiffItem {

    public final int count;

    public ExtensionDownloadingHeaderItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return newItem instanceof ExtensionDownloadingHeaderItem && count == ((ExtensionDownloadingHeaderItem) newItem).count;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionDownloadingHeaderItem;
    }
}
