package unnamed;

import java.util.List;

public interface ChapterListView3 extends MvpView {
  void showEmpty();

  void showItems(List<DiffItem2> data);

  /**
   * totalPages is a boxed Integer, so callers can pass null.
   */
  void showPageNumber(Integer totalPages);
}
