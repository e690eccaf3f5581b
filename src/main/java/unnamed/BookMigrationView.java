package unnamed;

/**
 * The migration screen as its presenter sees it.
 */
public interface BookMigrationView {
    void showSource(BookEntity bookEntity);

    void showMigrateSuccess();

    void showMigrateError();
}
