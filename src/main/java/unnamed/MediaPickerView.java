package unnamed;

import java.util.List;

/**
 * View side of the full-screen media picker.
 */
public interface MediaPickerView extends MvpView {

    void showTitle(String title);

    void showFolders(List<DiffItem2> folders);

    void showMedia(List<DiffItem2> media);
}
