package unnamed;

/**
 * Another name of DiffableItem that some rows implement.
 */
public interface DetailItem<T> extends DiffableItem<T> {
}
