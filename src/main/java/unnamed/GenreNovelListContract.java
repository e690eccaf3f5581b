package unnamed;

/**
 * Presenter of a genre's (or home tab's) book list opened as its own screen.
 */
public interface GenreNovelListContract extends MvpPresenter<GenreNovelListView> {

    void reload();

    void loadMore();

    void search();

    void openSourcePage();

    void openSettings();
}
