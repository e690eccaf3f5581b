package unnamed;

import java.util.List;

/**
 * An online book's table of contents.
 */
public interface NovelChapterView extends MvpView {

    void showLoading();

    void hideLoading();

    void showLoadProgress(int total, int current);

    void showChapters(List<DiffableItem> chapterList);

    void showError();

    void showNoInternet();

    void onTocLoaded();

    void showContinueButton();

    void openReader(String bookUrl, int destChapterIndex);

    /** A search found nothing; the list itself then shows no rows. */
    default void showNoResults() {
    }

    default void hideNoResults() {
    }
}
