package unnamed;

/**
 * Presenter of the reading statistics page: totals and the books by reading time; opens a book.
 */
public interface StatisticReadingPresenter extends MvpPresenter<StatisticReadingView> {
    void loadStatistics();

    void openBook(String bookId);
}
