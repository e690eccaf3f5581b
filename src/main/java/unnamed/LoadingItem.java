package unnamed;

/**
 * A row with a progress spinner, shown while a list loads.
 */
public class LoadingItem extends DiffItem {

    public final long id;

    public final int type;

    public LoadingItem() {
        this(0, 0L, 0);
    }

    public LoadingItem(int value, long id, int type) {
        this.value = value;
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof LoadingItem;
    }
}
