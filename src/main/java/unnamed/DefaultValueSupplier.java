/*
 * Shared ValueSupplier whose get returns FlagsProvider.getLong() each time it is called.
 */
package unnamed;

public final class DefaultValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultValueSupplier();

    @Override
    public final Object get() {
        final TypedKey<Long> typedKey = KeyHolder.LONG_KEY;
        return FlagsProvider.getLong();
    }
}
