package unnamed;

/**
 * The "loading more" footer row of a StateRecyclerView list.
 */
public class LoadMoreItem implements DiffableItem<LoadMoreItem> {

    @Override
    public boolean areItemsTheSame(LoadMoreItem newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(LoadMoreItem newItem) {
        return true;
    }
}
