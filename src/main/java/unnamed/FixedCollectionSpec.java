/*
 * A CollectionSpec that always receives the fixed limit 7000000 instead of the given limit.
 */
package unnamed;

import java.util.Collection;

public final class FixedCollectionSpec extends  CollectionSpec {
    public FixedCollectionSpec(String str, Collection collection, Collection collection2, int limit) {
        super(str, collection, collection2, 7000000);
    }
}
