package unnamed;

/**
 * View for BookPresenter: messages, the loading state, and a timer in milliseconds.
 */
public interface BookView extends BaseView2<BookPresenter> {
    void showMessage(String message);

    void hideLoading();

    void setTimer(long millis);
}
