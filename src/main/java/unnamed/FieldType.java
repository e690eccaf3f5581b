/*
 * Lists field kinds, each carrying its default value; ENUM and MESSAGE default to null rather than
 * a zero value.
 */
package unnamed;

public enum FieldType {
    INT(0),
    LONG((long) 0),
    FLOAT((float) 0),
    DOUBLE((double) 0),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    FieldType(Object value) {
        defaultValue = value;
    }
}
