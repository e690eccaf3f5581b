package unnamed;

/**
 * The comment editor as EditPostPresenterImpl drives it.
 */
public interface EditPostView {

    void showLoading();

    void hideLoading();

    void showContent(Post post);

    void onPostSaved(long id);
}
