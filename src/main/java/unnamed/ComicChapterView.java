package unnamed;

import java.util.List;

/**
 * One chapter of the comic reader (ChapterFragment and its paged and webtoon forms) as its
 * ImagePresenter drives it: loading, error and content states, the pages, the chapter name and
 * the reading progress inside the chapter.
 */
public interface ComicChapterView {
    void showLoading();

    void hideLoading();

    void showContent();

    void hideContent();

    void hideError();

    void showNetworkError();

    void showPageError();

    void showError(String errorText);

    void showPages(int start, List<Object> pages);

    void scrollToPage(int page);

    void onChapterChanged(int chapterIndex, int chapterCount, String chapterName);

    void onProgressChanged(int current, int total, float percent);

    void onChapterText(String text);

    void openUrl(String url);
}
