package unnamed;

import android.view.ViewGroup;

/**
 * A list row bound from one item: BaseViewHolder under the name several adapters use.
 */
public abstract class ItemViewHolder<T> extends BaseViewHolder<T> {

    public ItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
