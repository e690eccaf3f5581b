/*
 * Declares the actions the book detail screen triggers on its presenter: loading and refreshing
 * info, adding or downloading the book, and switching source.
 */
package unnamed;

/**
 * Presenter of the book detail screen.
 */
public interface NovelDetailPresenter extends MvpPresenter<NovelDetailView> {

    void updateTitle();

    void loadNovelInfo();

    void showNovelUrl();

    void refreshNovel();

    void addBook(boolean onlyCrawl);

    void loadBookStatus();

    void openNovelDetail();

    void checkAndAddBook();

    void downloadNovel(boolean onlyCrawl);

    void openNovelSource();

    void setSourceAndReload(String source);
}
