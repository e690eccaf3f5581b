/*
 * A list header with the number of extensions under test. The diff treats any two such headers as
 * the same row and redraws it only when count differs, for example 2 becoming 3.
 */
package unnamed;

/**
 * The header over the extensions under test (debug), with their count.
 */
public class ExtensionDebugHeaderItem extends DiffItem {

    public final int count;

    public ExtensionDebugHeaderItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return newItem instanceof ExtensionDebugHeaderItem && count == ((ExtensionDebugHeaderItem) newItem).count;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionDebugHeaderItem;
    }
}
