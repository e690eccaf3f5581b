/*
 * Presenter over PageModel that shows text, titles, dialogs, errors or an empty state, and hides
 * loading.
 */
package unnamed;

public interface ContentView extends MvpPresenter<PageModel> {
    void showEmpty();

    void showError(String msg);

    void showText(String content);

    void showDialog(String title, String content);

    void showTitle(String chapterTitle);

    void hideLoading();
}
