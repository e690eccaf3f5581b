package unnamed;

/**
 * The presenter of one chapter page (ChapterPresenter): loads the chapter, lays it out for the
 * page size, and keeps the read-aloud highlight and the reading position.
 */
public interface IChapterPresenter {
    void attachView(BaseView view);

    void detachView();

    void setChapter(int index, int count, String chapterId, String title);

    /** First layout for the page size (width, height, two columns). */
    void setPageSize(int width, int height, boolean dual);

    /** Reads the chapter again and lays it out. */
    void refreshPages(int width, int height, boolean dual);

    /** Lays the loaded chapter out again (settings changed). */
    void reloadPages(int width, int height, boolean dual);

    void retry();

    void scrollToAnchor(String anchor);

    /** Position in the chapter, 0 to 1. */
    void setProgress(float progress);

    void updateTts(int chapter, int start, int end);

    void clearTts(int chapter);

    void setShowTitle(boolean show);

    /** Opens the chapter's web page. */
    void onViewClick();

    void openLink(String link);

    void savePosition(int page, int pageCount);
}
