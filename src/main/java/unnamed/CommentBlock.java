package unnamed;

import java.util.List;

/**
 * The rows of one comment of a topic detail, kept with the comment they come from.
 */
public class CommentBlock {

    private final Post comment;
    private List<DiffableItem> items;

    public CommentBlock(Post comment) {
        this.comment = comment;
    }

    public Post getComment() {
        return comment;
    }

    public List<DiffableItem> getItems() {
        return items;
    }

    public void setItems(List<DiffableItem> items) {
        this.items = items;
    }
}
