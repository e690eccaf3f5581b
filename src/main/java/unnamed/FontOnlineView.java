package unnamed;

import java.util.List;

/**
 * The online font screen as its presenter sees it.
 */
public interface FontOnlineView {
    void showFonts(List<DiffableItem> items);

    void showMessage(String msg);

    void showError(String msg);

    void hideLoading();
}
