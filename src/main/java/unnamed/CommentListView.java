package unnamed;

import java.util.List;

/**
 * The comment list of a book, read by an extension script.
 */
public interface CommentListView extends MvpView {

    void showItems(List<DiffItem> items);
}
