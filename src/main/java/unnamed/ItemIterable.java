/*
 * Iterable view over a MapBuilder, iterated through a MapViewIterator. The constructor that takes
 * a marker behaves exactly like the one-argument constructor.
 */
package unnamed;

import java.util.Iterator;

public final class ItemIterable extends MapViewBase {

    public final MapBuilder source;

    public ItemIterable(MapBuilder source) {
        super(source, null);
        this.source = source;
    }

    public ItemIterable(MapBuilder source, MapAccessMarker marker) {
        this(source);
    }

    @Override
    public final Iterator iterator() {
        return new MapViewIterator(this.source, null);
    }

}
