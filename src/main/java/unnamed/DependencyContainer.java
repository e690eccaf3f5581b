/*
 * Lookup by class for single instances, sets, providers of either, and deferred providers of
 * dependencies.
 */
package unnamed;

import java.util.Set;

public interface DependencyContainer {
    <T> T get(Class<T> cls);

    <T> Provider2<T> getProvider(Class<T> cls);

    <T> Provider2<Set<T>> getSetProvider(Class<T> cls);

    <T> Set<T> getSet(Class<T> cls);

    <T> DeferredProvider<T> getDeferred(Class<T> cls);
}
