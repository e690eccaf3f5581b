package unnamed;

import android.text.Editable;

/**
 * Actions of the comment editor.
 */
public interface EditPostPresenter extends MvpPresenter<EditPostView> {

    void start();

    void sendPost(Editable content);
}
