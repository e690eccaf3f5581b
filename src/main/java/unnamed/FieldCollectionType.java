package unnamed;

/**
 * Collection kind of a field; the flag is set for the vector kinds.
 */
public enum FieldCollectionType {
     SCALAR(false),

     VECTOR(true),

     PACKED_VECTOR(true),
    MAP(false);

    /**
     * The flag is not kept in a field, so it cannot be read back from a constant.
     */
    FieldCollectionType(boolean isList) {
    }
}
