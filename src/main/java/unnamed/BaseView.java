package unnamed;

import java.util.List;

/**
 * A chapter page as its presenter drives it: loading and error states, the laid-out pages, the
 * chapter's title and the reading progress.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showContent();

    void hideContent();

    void showError(String error);

    /** The chapter has no text. */
    void showLoadError();

    void showNetworkError();

    void hideError();

    void clearPages();

    void showPages(int position, List<Object> pages);

    void showChapterInfo(int index, int total, String title);

    /** A page item changed (read-aloud highlight). */
    void refreshPage(Integer position);

    void moveToPage(int position);

    void scrollToPage(int position);

    void showProgress(int page, int total, float percent);

    void showWebPage(String url);

    void openLink(String link);
}
