/*
 * Book screen view for a BookPresenter: shows messages, hides loading and sets a millisecond
 * timer.
 */
package unnamed;

public interface BookView extends MvpPresenter<BookPresenter> {
    void showMessage(String message);

    void hideLoading();

    void setTimer(long millis);
}
