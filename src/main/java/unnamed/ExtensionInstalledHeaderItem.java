/*
 * A list header with the count of installed extensions. Any two of these headers are one row to
 * the diff, and the row is rebound only when the count changes, for example from 3 to 4.
 */
package unnamed;

/**
 * The header over the installed extensions, with their count.
 */
public class ExtensionInstalledHeaderItem extends DiffItem {

    public final int count;

    public ExtensionInstalledHeaderItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return newItem instanceof ExtensionInstalledHeaderItem && count == ((ExtensionInstalledHeaderItem) newItem).count;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionInstalledHeaderItem;
    }
}
