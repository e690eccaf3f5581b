/*
 * List item holding a topic title's text, with checks for comparing it to other items.
 */
package unnamed;

import androidx.annotation.NonNull;

public class TopicTitleItem implements DetailItem<TopicTitleItem> {
    public String text;

    public TopicTitleItem(String text) {
        this.text = text;
    }

    @Override
    public boolean isSameInstance(Object object) {
        // Any TopicTitleItem counts as the same instance, whatever its text.
        return object instanceof TopicTitleItem;
    }

    @Override
    public boolean areContentsTheSame(@NonNull TopicTitleItem item) {
        // Always true, so any two titles compare as having equal contents.
        return true;
    }

    @Override
    public boolean areItemsTheSame(@NonNull TopicTitleItem item) {
        return text.equals(item.text);
    }

    public String getText() {
        return text;
    }
}
