/*
 * Returns a Firebase Provider for the requested class.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public interface ProviderFactory {
    <T> Provider<T> getProvider(Class<T> cls);
}
