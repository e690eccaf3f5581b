package unnamed;

/**
 * The "no more items" footer row of a StateRecyclerView list.
 */
public class NoMoreItem implements DiffableItem<NoMoreItem> {

    @Override
    public boolean areItemsTheSame(NoMoreItem newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(NoMoreItem newItem) {
        return true;
    }
}
