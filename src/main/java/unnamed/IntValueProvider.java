/*
 * Supplies FlagsProvider.intValue(), cast to int, through a shared singleton ValueSupplier.
 */
package unnamed;

public final class IntValueProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntValueProvider();

    @Override
    public final Object getValue() {
        final TypedKey<Long> typedKey = KeyHolder.longKey;
        return (int) FlagsProvider.intValue();
    }
}
