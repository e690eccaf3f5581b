/*
 * Answers feature queries through one shared StateQuery. INSTANCE holds a memoized supplier around
 * a single StateQueryImpl, and the static helpers read its enabled and available flags.
 */
package unnamed;

public final class FeatureFlags implements Supplier<StateQuery> {

    public static final FeatureFlags INSTANCE = new FeatureFlags();
    public final Supplier<StateQuery> delegate;

    public FeatureFlags() {
        Supplier supplier = Suppliers.ofInstance(new StateQueryImpl());
        delegate = Suppliers.memoize(supplier);
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public static boolean isDebugEnabled(){
        return INSTANCE.get().isAvailable();
    }

    @Override
    public StateQuery get() {
        return delegate.get();
    }
}
