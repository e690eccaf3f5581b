/*
 * Diff item carrying no data: any EmptyDiffItem matches any other as the same instance, the same
 * item and the same contents.
 */
package unnamed;

import androidx.annotation.NonNull;

public class EmptyDiffItem implements Diffable<EmptyDiffItem> {

    @Override
    public boolean isSameInstance(Object object) {
        return object instanceof EmptyDiffItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull EmptyDiffItem diff) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull EmptyDiffItem diff) {
        return true;
    }
}
