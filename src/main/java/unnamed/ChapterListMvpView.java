package unnamed;

import java.util.List;

/**
 * The comic table of contents as ChapterListPresenter drives it: the chapter rows with the
 * position of the current one, and the count of chapters not yet downloaded.
 */
public interface ChapterListMvpView {
    void showItems(List<ChapterGroupItem> items, int position);

    void showCount(int count);
}
