package unnamed;

/**
 * Presenter of an online book's table of contents.
 */
public interface NovelChapterContract extends MvpPresenter<NovelChapterView> {

    void observeSearch();

    void loadChapters();

    void onQueryChanged(String query);

    void selectChapter(String chapterUrl);

    void openSource();
}
