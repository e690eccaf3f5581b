package unnamed;

import androidx.annotation.NonNull;

/**
 * Item holding one string; which items count as the same is decided by the text alone.
 */
public class TextItem2 implements DetailItem<TextItem2> {
    public String text;

    public TextItem2(String text) {
        this.text = text;
    }

    @Override
    public boolean isSameInstance(Object object) {
        return object instanceof TextItem2;
    }

    @Override
    public boolean areContentsTheSame(@NonNull TextItem2 item) {
        return true;
    }

    @Override
    public boolean areItemsTheSame(@NonNull TextItem2 item) {
        return text.equals(item.text);
    }

    public String getText() {
        return text;
    }
}
