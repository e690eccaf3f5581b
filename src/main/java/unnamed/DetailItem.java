package unnamed;

/**
 * Another name of DiffItem2 that some rows implement.
 */
public interface DetailItem<T> extends DiffItem2<T> {
}
