/*
 * Wraps one extension with its install state for a diffed list. The row's identity is the
 * extension id, and the row is rebound only when the state or version changes.
 */
package unnamed;

/**
 * A row of an extension list: the extension and its state (0 can be installed, 1 installed,
 * 2 has an update, 3 installing).
 */
public class ExtensionItem extends DiffItem {

    public final ExtensionInfo extension;

    public final int state;

    public ExtensionItem(ExtensionInfo extension, int state) {
        this.extension = extension;
        this.state = state;
    }

    public ExtensionInfo getExtension() {
        return extension;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean areItemsTheSame(DiffItem newItem) {
        // A null old id becomes the text null instead of throwing, so it never matches a new item
        // whose id is null.
        return newItem instanceof ExtensionItem
                && String.valueOf(extension.getId()).equals(((ExtensionItem) newItem).extension.getId());
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        // A renamed extension whose version and state are unchanged is not redrawn.
        return newItem instanceof ExtensionItem && state == ((ExtensionItem) newItem).state
                && extension.getVersion() == ((ExtensionItem) newItem).extension.getVersion();
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionItem;
    }
}
