package unnamed;

import java.util.List;

/**
 * The export screen's chapter list dialog as its presenter (RefreshContract) sees it.
 */
public interface RefreshPresenter {
    void showChapters(List<ChapterRecord> chapters);
}
