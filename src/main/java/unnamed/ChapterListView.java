/*
 * Declares view callbacks for showing chapter, page and search-result item lists and for toggling
 * a loading state.
 */
package unnamed;

import java.util.List;

public interface ChapterListView extends MvpPresenter<ChapterListPresenter> {
    void showChapters(List<ListItem> chapters);

    void showLoading();

    void hideLoading();

    void showPages(List<ListItem> pages);

    void showSearchResults(List<ListItem> results);
}
