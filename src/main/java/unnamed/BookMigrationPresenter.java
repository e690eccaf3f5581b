package unnamed;

/**
 * Presenter of the migration screen: loads the book to move, takes the chosen book of another
 * source and moves the reading state over to it.
 */
public interface BookMigrationPresenter extends MvpPresenter<BookMigrationView> {
    void loadSourceBook();

    void setDestination(String url);

    void migrate();
}
