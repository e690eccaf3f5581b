package unnamed;

/**
 * Hears the folder the user picks in the media picker.
 */
public interface FolderListener {
    void onFolderSelected(Folder folder);
}
