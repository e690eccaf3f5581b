package unnamed;

import android.view.View;

/**
 * Told when a row of a reader list (or one of its buttons) is tapped, with the row's item.
 */
public interface OnItemViewClickListener<T> {
    void onItemClick(View view, T item);
}
