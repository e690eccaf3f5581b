package unnamed;

/**
 * The "loading more failed" footer row of a StateRecyclerView list.
 */
public class ErrorMoreItem implements DiffableItem<ErrorMoreItem> {

    @Override
    public boolean areItemsTheSame(ErrorMoreItem newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(ErrorMoreItem newItem) {
        return true;
    }
}
