/*
 * Builds a provider through its public no-argument constructor after checking it is a subtype of
 * target; any failure, including a wrong type, is rethrown as ServiceConfigurationError naming the
 * class.
 */
package unnamed;

import java.util.ServiceConfigurationError;

/**
 * Utility class for the service loader mechanism.
 */
public final class ServiceLoaderUtil {
    public static <T> T instantiate(
            Class<?> implementation, Class<T> target) {
        try {
            return implementation.asSubclass(target).getConstructor().newInstance();
        } catch (Exception e) {
            throw new ServiceConfigurationError(
                    "Provider " + implementation.getName() + " could not be instantiated.", e);
        }
    }
}
