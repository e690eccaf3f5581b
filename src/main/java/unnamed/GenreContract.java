package unnamed;

/**
 * Presenter of a Discovery genre tab: loads the extension's genres.
 */
public interface GenreContract extends BaseView2<GenreView> {

    void loadGenres();
}
