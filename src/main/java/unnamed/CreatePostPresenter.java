package unnamed;

import android.text.Editable;

import java.util.Set;

/**
 * Actions of the new-topic screen.
 */
public interface CreatePostPresenter extends BaseView2<CreatePostView> {

    void start();

    void submitPost(String title, Editable content, Set<Integer> tagPositions);
}
