package unnamed;

import androidx.annotation.NonNull;

/**
 * Any two TextItem instances count as the same item; their contents are the same when the texts
 * read the same, so an edited text is shown again.
 */
public class TextItem implements DiffableItem<TextItem> {
    public CharSequence text;

    public TextItem(CharSequence text){
        this.text = text;
    }

    public CharSequence getText(){
        return text;
    }

    @Override
    public boolean isSameInstance(Object other) {
        return other instanceof TextItem;
    }

    @Override
    public boolean areContentsTheSame(@NonNull TextItem newItem) {
        return String.valueOf(text).equals(String.valueOf(newItem.text));
    }

    @Override
    public boolean areItemsTheSame(@NonNull TextItem otherItem) {
        return true;
    }
}
