package unnamed;

/**
 * The "loading more" footer row of a StateRecyclerView list.
 */
public class DiffItem3 implements DiffableItem<DiffItem3> {

    @Override
    public boolean areItemsTheSame(DiffItem3 newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(DiffItem3 newItem) {
        return true;
    }
}
