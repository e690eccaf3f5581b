package unnamed;

/**
 * Returns the provider registered for the requested class type.
 */
public interface ProviderFactory {
    <T> ServiceProvider<T> getProvider(Class<T> cls);
}
