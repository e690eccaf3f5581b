/*
 * Extends ItemSetSource with a getter that returns its entries as a set of Encoding values.
 */
package unnamed;

import java.util.Set;

public interface ItemSetSource2 extends ItemSetSource {

    Set<Encoding> getEntries();
}
