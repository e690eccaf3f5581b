package unnamed;

import java.util.List;

/**
 * The import dialog (ImportEbookDialog) as its presenter sees it: the picked files with their
 * import state, and the end of the import.
 */
public interface ImportEbookView {
    void showFiles(List<DiffItem> files);

    void onImportFinished();
}
