package unnamed;

/**
 * Describes how arrays of a given type are handled.
 *
 * @param <T> the array type for a specific class
 */
public interface ArrayHelper<T> {

    /**
     * Gets the name.
     *
     * @return the name
     */
    String getName();

    /**
     * Returns a value computed for the given array.
     */
    int indexOf(T type);

    /**
     * Creates a new array.
     *
     * @param size the size of the new array
     * @return the new array
     */
    T newArray(int size);

    /**
     * Size.
     */
    int getSize();
}
