package unnamed;

/**
 * Presenter of one comic chapter page (ImagePresenter): loads the chapter's images into its
 * ComicChapterView and keeps the reading position inside the chapter.
 */
public interface ImageReaderPresenter {
    void attach(ComicChapterView view);

    void load();

    void setChapter(int chapterIndex, int chapterCount, String chapterUrl, String chapterName);

    void setProgress(float progress);

    void updateProgress(int currentPage, int totalPage);

    void openSource();

    void preloadAround(int index);
}
