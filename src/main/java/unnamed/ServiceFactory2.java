/*
 * A provider-style factory that keeps five aw5 providers and, on each get(), asks every one of
 * them for a value and passes the five values in constructor order to a new h80. create builds the
 * factory from the same five providers, and newInstance builds an h80 directly from plain values
 * without any provider.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements y70<h80> {
  public final aw5<Executor> executorProvider;

  public final aw5<o70> backendRegistryProvider;

  public final aw5<g90> configProvider;

  public final aw5<fa0> eventStoreProvider;

  public final aw5<qa0> dispatcherProvider;

  public ServiceFactory2(aw5<Executor> executorProvider,
      aw5<o70> backendRegistryProvider, aw5<g90> configProvider,
      aw5<fa0> eventStoreProvider, aw5<qa0> dispatcherProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.configProvider = configProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public h80 get() {
    // Nothing is cached here, so each call asks every provider again and constructs a separate
    // h80.
    return newInstance(executorProvider.get(), backendRegistryProvider.get(), configProvider.get(), eventStoreProvider.get(), dispatcherProvider.get());
  }

  public static ServiceFactory2 create(aw5<Executor> executorProvider,
      aw5<o70> backendRegistryProvider, aw5<g90> configProvider,
      aw5<fa0> eventStoreProvider, aw5<qa0> dispatcherProvider) {
    return new ServiceFactory2(executorProvider, backendRegistryProvider, configProvider, eventStoreProvider, dispatcherProvider);
  }

  public static h80 newInstance(Executor executor, o70 backendRegistry,
      g90 config, fa0 eventStore, qa0 dispatcher) {
    return new h80(executor, backendRegistry, config, eventStore, dispatcher);
  }
}
