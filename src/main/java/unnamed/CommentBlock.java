package unnamed;

import java.util.List;

/**
 * The rows of one comment of a topic detail, kept with the comment they come from.
 */
public class CommentBlock {

    private final Post comment;
    private List<DiffItem2> items;

    public CommentBlock(Post comment) {
        this.comment = comment;
    }

    public Post getComment() {
        return comment;
    }

    public List<DiffItem2> getItems() {
        return items;
    }

    public void setItems(List<DiffItem2> items) {
        this.items = items;
    }
}
