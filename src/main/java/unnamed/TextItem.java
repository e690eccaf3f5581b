package unnamed;

import androidx.annotation.NonNull;

/**
 * Any two TextItem instances count as the same item with the same contents; the text itself is
 * never compared.
 */
public class TextItem implements DiffItem2<TextItem> {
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
        return true;
    }

    @Override
    public boolean areItemsTheSame(@NonNull TextItem otherItem) {
        return true;
    }
}
