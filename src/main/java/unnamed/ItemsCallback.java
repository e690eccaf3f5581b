/*
 * Receives a loaded list of TitledLink items in one call.
 */
package unnamed;

import java.util.List;

public interface ItemsCallback {
  void onItemsLoaded(List<TitledLink> items);
}
