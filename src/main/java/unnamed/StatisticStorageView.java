/*
 * MVP view contract for empty state, item list and page count.
 */
package unnamed;

import java.util.List;

public interface StatisticStorageView extends MvpView {
  void showEmpty();

  void showItems(List<DiffableItem> data);

  void showPageNumber(Integer totalPages);
}
