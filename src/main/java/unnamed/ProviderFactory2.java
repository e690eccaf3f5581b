/*
 * Factory that creates a new ClockedComponent from two Clock providers, a config provider and an
 * options provider. Each call to get takes one value from each provider and passes them, in order,
 * to newInstance.
 */
package unnamed;

public final class ProviderFactory2 implements Factory<ClockedComponent> {
  public final Provider3<Clock> primaryProvider;
  public final Provider3<Clock> secondaryProvider;
  public final Provider3<FactoryConfig> configProvider;
  public final Provider3<FactoryOptions> optionsProvider;

  public ProviderFactory2(
      Provider3<Clock> primaryProvider,
      Provider3<Clock> secondaryProvider,
      Provider3<FactoryConfig> configProvider,
      Provider3<FactoryOptions> optionsProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.configProvider = configProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Static creator equivalent to the constructor, keeping the four providers in the same order.
   */
  public static ProviderFactory2 create(
      Provider3<Clock> primaryProvider,
      Provider3<Clock> secondaryProvider,
      Provider3<FactoryConfig> configProvider,
      Provider3<FactoryOptions> optionsProvider) {
    return new ProviderFactory2(
        primaryProvider, secondaryProvider, configProvider, optionsProvider);
  }

  /**
   * config and options arrive as Object and are cast here, so a value of the wrong type throws
   * ClassCastException.
   */
  public static ClockedComponent newInstance(
      Clock wallClock, Clock monotonicClock, Object config, Object options) {
    return new ClockedComponent(wallClock, monotonicClock, (FactoryConfig) config, (FactoryOptions) options);
  }

  /**
   * Each call asks every provider again; whether the values are shared between calls depends on
   * the providers, not on this factory.
   */
  @Override
  public ClockedComponent get() {
    // The first provider fills the wallClock slot and the second fills the monotonicClock slot, so
    // swapping the providers swaps the clocks.
    return newInstance(
        primaryProvider.get(),
        secondaryProvider.get(),
        configProvider.get(),
        optionsProvider.get());
  }
}
