package unnamed;

import java.util.List;

/**
 * A book list screen of one extension.
 */
public interface GenreNovelListView extends MvpView {

    void showNovels(List<DiffableItem> items);

    void openBrowser(String url);

    void openSearch(String extensionId);

    void openEngineSearch(String extensionId);

    void openExtensionConfig(String extensionId);
}
