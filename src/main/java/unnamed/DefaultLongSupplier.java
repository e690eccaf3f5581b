/*
 * Shared ValueSupplier whose get returns ConfigProvider.getLong() each time it is called.
 */
package unnamed;

public final class DefaultLongSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultLongSupplier();

    @Override
    public final Object get() {
        final TypedKey<Long> typedKey = KeyHolder.LONG_KEY;
        return ConfigProvider.getLong();
    }
}
