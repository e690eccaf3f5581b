/*
 * Reports an int as supported exactly when CodecType.fromValue returns a non-null value for it.
 */
package unnamed;

public final class CodecPredicate implements IntSupportCheck {

    public static final IntSupportCheck INSTANCE = new CodecPredicate();

    @Override
    public final boolean isSupported(int currentDataType) {
        return CodecType.fromValue(currentDataType) != null;
    }
}
