/*
 * Builds Uploader objects from seven providers, one for each constructor argument. The constructor
 * and create() only store the providers and call none of them. get() asks every provider for a
 * value and passes the values to newInstance, which calls the Uploader constructor in a fixed
 * order: context, BackendRegistry, EventStore, Config, Executor, Dispatcher and Clock.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Factory<Uploader>
{
    public final Provider3<Context> contextProvider;
    public final Provider3<BackendRegistry> optionsProvider;
    public final Provider3<EventStore> repositoryProvider;
    public final Provider3<Config> configProvider;
    public final Provider3<Executor> executorProvider;
    public final Provider3<Dispatcher> dispatcherProvider;
    /**
     * This provider supplies the Clock, which is the last constructor argument.
     */
    public final Provider3<Clock> listenerProvider;
    
    public ServiceFactory(final Provider3<Context> contextProvider, final Provider3<BackendRegistry> optionsProvider, final Provider3<EventStore> repositoryProvider, final Provider3<Config> configProvider, final Provider3<Executor> executorProvider, final Provider3<Dispatcher> dispatcherProvider, final Provider3<Clock> listenerProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.listenerProvider = listenerProvider;
    }
    
    public static ServiceFactory create(final Provider3<Context> contextProvider, final Provider3<BackendRegistry> optionsProvider, final Provider3<EventStore> repositoryProvider, final Provider3<Config> configProvider, final Provider3<Executor> executorProvider, final Provider3<Dispatcher> dispatcherProvider, final Provider3<Clock> listenerProvider) {
        return new ServiceFactory(contextProvider, optionsProvider, repositoryProvider, configProvider, executorProvider, dispatcherProvider, listenerProvider);
    }
    
    /**
     * Builds an Uploader directly from values the caller already holds, with no provider involved.
     */
    public static Uploader newInstance(final Context context, final BackendRegistry backendRegistry, final EventStore eventStore, final Config config, final Executor executor, final Dispatcher dispatcher, final Clock clock) {
        return new Uploader(context, backendRegistry, eventStore, config, executor, dispatcher, clock);
    }
    
    @Override
    public Uploader get() {
        // Every get() call asks all seven providers again and returns a new Uploader. Whether the
        // parts are shared between calls depends on what each provider returns.
        return newInstance(this.contextProvider.get(), this.optionsProvider.get(), this.repositoryProvider.get(), this.configProvider.get(), this.executorProvider.get(), this.dispatcherProvider.get(), this.listenerProvider.get());
    }
}
