package unnamed;

/**
 * Presenter of a Discovery genre tab: loads the extension's genres.
 */
public interface GenreContract extends MvpPresenter<GenreView> {

    void loadGenres();
}
