package unnamed;

import java.util.List;

/**
 * The file scan screen as its presenter sees it.
 */
public interface FileScanView {
    void showFiles(List<FileScanner.FileEntry> files);
}
