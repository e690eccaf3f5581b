/*
 * The actions of the new-topic screen: start shows the tag choices, and submitPost sends the
 * topic.
 */
package unnamed;

import android.text.Editable;

import java.util.Set;

/**
 * Actions of the new-topic screen.
 */
public interface CreatePostPresenter extends MvpPresenter<CreatePostView> {

    void start();

    void submitPost(String title, Editable content, Set<Integer> tagPositions);
}
