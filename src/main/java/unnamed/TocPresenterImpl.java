package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the table of contents: one per chapter, parts indented by depth, with the parts
 * that are open showing their chapters. A row's author holds the chapter link (empty for a part
 * without a page of its own), its chapter count the depth, favorite whether it has chapters under
 * it, downloaded whether those are shown, and read whether it is the chapter being read.
 */
public class TocPresenterImpl implements TocPresenter {
    public TocView view;
    public List<ChapterGroup> groups = new ArrayList<>();
    public String currentLink;

    @Override
    public void attach(TocView view) {
        this.view = view;
        show();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void reload() {
        NovelConfig settings = NovelConfig.getInstance();
        settings.setRevertToc(!settings.isRevertToc());
        if (view != null) {
            view.onOrderChanged();
        }
    }

    @Override
    public void setGroups(List<ChapterGroup> groups) {
        this.groups = groups == null ? new ArrayList<>() : groups;
        show();
    }

    @Override
    public void openChapter(BookInfo book) {
        ChapterGroup group = find(groups, book.getTitle(), book.getChapterCount(), 0);
        if (group != null) {
            group.setExpanded(!group.isExpanded());
            show();
        }
    }

    @Override
    public void setCurrentChapter(String link) {
        currentLink = link;
        show();
    }

    private static ChapterGroup find(List<ChapterGroup> list, String title, int depth, int level) {
        if (list == null) {
            return null;
        }
        for (ChapterGroup group : list) {
            if (level == depth && group.getTitle() != null && group.getTitle().equals(title)) {
                return group;
            }
            ChapterGroup child = find(group.getChildren(), title, depth, level + 1);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private void show() {
        if (view == null) {
            return;
        }
        List<BookInfo> rows = new ArrayList<>();
        int[] current = {0};
        addRows(groups, 0, rows, current);
        view.showChapters(rows, current[0]);
    }

    private void addRows(List<ChapterGroup> list, int depth, List<BookInfo> rows, int[] current) {
        if (list == null) {
            return;
        }
        for (ChapterGroup group : list) {
            BookInfo row = new BookInfo();
            row.title = group.getTitle();
            row.author = group.getLink() == null ? "" : group.getLink();
            row.chapterCount = depth;
            boolean hasChildren = group.getChildren() != null && !group.getChildren().isEmpty();
            row.favorite = hasChildren;
            row.downloaded = hasChildren && group.isExpanded();
            row.read = currentLink != null && currentLink.equals(group.getLink());
            if (row.read) {
                current[0] = rows.size();
            }
            rows.add(row);
            if (hasChildren && group.isExpanded()) {
                addRows(group.getChildren(), depth + 1, rows, current);
            }
        }
    }
}
