/*
 * Map-field operations: view as a Map, convert, get metadata, merge, and size one entry.
 */
package unnamed;

import java.util.Map;

public interface MapSchema {
    Map<?, ?> asMap(Object obj);

    Object convert(Object message);

    MapMetadata<?, ?> getMetadata(Object message);

    Object merge(Object map, Object mapEntry);

    int getSerializedSize(int number, Object key, Object value);
}
