package unnamed;

/**
 * A list row that DiffUtil can compare: the same item (identity) and the same contents.
 */
public interface DiffableItem<T> {

    boolean areItemsTheSame(T newItem);

    boolean areContentsTheSame(T newItem);

    /** Whether the other row is of this row's kind, so the two comparisons above may be asked. */
    default boolean isSameInstance(Object other) {
        return other != null && other.getClass() == getClass();
    }
}
