package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * DiffUtil helpers for the list adapters.
 */
public final class DiffHelper {

    /** The item callback that ListAdapterBase takes. */
    public abstract static class DiffItemCallback<T> extends DiffUtil.ItemCallback<T> {
    }
}
