/*
 * Holds one process-wide string-keyed map; clearCache empties it for every caller that shares the
 * static field.
 */
package unnamed;

import java.util.Map;

public final class CacheHolder {
    public static final Map<String, Object> cache = new SimpleMap<>();

    public static void clearCache() {
        cache.clear();
    }
}
