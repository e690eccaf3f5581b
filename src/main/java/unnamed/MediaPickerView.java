package unnamed;

import java.util.List;

/**
 * View side of the full-screen media picker.
 */
public interface MediaPickerView extends MvpView {

    void showTitle(String title);

    void showFolders(List<DiffableItem> folders);

    void showMedia(List<DiffableItem> media);
}
