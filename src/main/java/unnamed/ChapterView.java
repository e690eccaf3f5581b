/*
 * Methods for toggling loading, showing content, an error message and a title.
 */
package unnamed;

public interface ChapterView extends MvpPresenter<TrackListView> {
    void hideLoading();

    void showContent();

    void showError(String message);

    void showLoading();

    void showTitle(String title);
}
