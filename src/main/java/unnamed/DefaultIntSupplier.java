/*
 * Supplies FlagsProvider.defaultIntValue(), cast to int, through a shared singleton ValueSupplier.
 */
package unnamed;

public final class DefaultIntSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultIntSupplier();

    @Override
    public final Object getValue() {
        final TypedKey<Long> typedKey = KeyHolder.longKey;
        return (int) FlagsProvider.defaultIntValue();
    }
}
