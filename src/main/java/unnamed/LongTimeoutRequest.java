/*
 * Request whose int argument is ignored; it always passes 4400000 as the fourth super argument.
 */
package unnamed;

import java.util.Collection;

public final class LongTimeoutRequest extends TimeoutRequest<Object> {
    public LongTimeoutRequest(String string, Collection collection, Collection collection2, int i) {
        super(string, collection, collection2, 4400000);
    }
}
