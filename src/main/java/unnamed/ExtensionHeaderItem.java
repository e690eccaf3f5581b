package unnamed;

/**
 * The header of the installed-extensions list: its state (1 checking for updates, 2 no update,
 * 3 updates available) and the number of updates.
 */
public class ExtensionHeaderItem extends DiffItem {

    public final int state;

    public final int updateCount;

    public ExtensionHeaderItem(int state, int updateCount) {
        this.state = state;
        this.updateCount = updateCount;
    }

    public int getState() {
        return state;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return newItem instanceof ExtensionHeaderItem && state == ((ExtensionHeaderItem) newItem).state
                && updateCount == ((ExtensionHeaderItem) newItem).updateCount;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionHeaderItem;
    }
}
