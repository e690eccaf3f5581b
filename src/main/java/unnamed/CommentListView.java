package unnamed;

import java.util.List;

/**
 * The comment list of a book, read by an extension script.
 */
public interface CommentListView extends BaseView3 {

    void showItems(List<DiffItem> items);
}
