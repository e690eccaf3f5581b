/*
 * Declares the topic editor's actions: loading tags and the topic, then submitting the title, body
 * and chosen tag ids.
 */
package unnamed;

import android.text.Spanned;

import java.util.Collection;

/**
 * Actions of the topic editor.
 */
public interface EditTopicPresenter extends MvpPresenter<EditTopicView> {

    void loadTags();

    void loadTopic();

    void submitTags(String title, Spanned content, Collection<Integer> selectedIds);
}
