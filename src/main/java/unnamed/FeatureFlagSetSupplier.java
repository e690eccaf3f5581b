/*
 * Serves a FeatureFlagSet from FeatureFlagSource through one shared instance, and static methods
 * read single flags from it.
 */
package unnamed;

/**
 * Static accessors for the flag values.
 */
public final class FeatureFlagSetSupplier implements Supplier<FeatureFlagSet> {

  public final Supplier<FeatureFlagSet> delegate;

  public FeatureFlagSetSupplier() {
    // The source is wrapped by SupplierUtils.memoize and then ofSupplier; every get and every
    // static accessor goes through this delegate.
    delegate = SupplierUtils.ofSupplier(SupplierUtils.memoize(new FeatureFlagSource()));
  }

  public static final FeatureFlagSetSupplier INSTANCE = new FeatureFlagSetSupplier();

  public static boolean isFeatureOne() {
    return INSTANCE.get().isFeatureOne();
  }

  public static boolean isFeatureTwo() {
    return INSTANCE.get().isFeatureTwo();
  }

  public static boolean isFeatureThree() {
    return INSTANCE.get().isFeatureThree();
  }

  public static boolean isFeatureFour() {
    return INSTANCE.get().isFeatureFour();
  }

  @Override
  public final FeatureFlagSet get() {
    return delegate.get();
  }
}
