package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Presenter of the import dialog: lists the picked files, then imports them one by one.
 */
public interface ImportEbookPresenter extends MvpPresenter<ImportEbookView> {
    void loadFiles(List<Uri> files);

    void importFiles();
}
