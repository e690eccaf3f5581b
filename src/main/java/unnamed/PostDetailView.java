package unnamed;

import java.util.List;

/**
 * A topic or report detail as PostDetailPresenter drives it. The calls that only one of the two
 * screens answers do nothing on the other.
 */
public interface PostDetailView {

    void showPost(Topic topic);

    void showItems(List<DiffableItem> items, boolean moveToLast);

    void showTitle(String title);

    default void openDetail(String url) {
    }

    default void openBrowser(String url) {
    }

    default void showLinks(List<String> links, String title) {
    }

    default void showResult(String title) {
    }

    default void showError(String title) {
    }

    default void showMessage(String message) {
    }

    default void openLogin() {
    }

    default void showSuccess(String message) {
    }

    void closeScreen();
}
