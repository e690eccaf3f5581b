package unnamed;

/**
 * The new-topic screen as CreatePostPresenterImpl drives it.
 */
public interface CreatePostView {

    /** Offers the tags of the string array with this resource id. */
    void showTagsPanel(int category);

    void openPostDetail(int postId);
}
