package unnamed;

/**
 * Presenter of the full-screen media picker: loads the folders and media, and one folder's media.
 */
public interface MediaPickerPresenter extends MvpPresenter<MediaPickerView> {

    void loadData();

    void selectFolder(String name, String id);
}
