package unnamed;

import java.util.List;

/**
 * Builds the comic table of contents rows (ChapterListPresenter).
 */
public interface ChapterListMvpPresenter {
    void attachView(ChapterListMvpView view);

    void detachView();

    void setItems(List<ChapterGroup> items);

    void setSelected(String id);

    void countUnread(List<TitledLink> items);
}
