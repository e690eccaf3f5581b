package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Item callback of ListAdapterBase under its short name.
 */
public abstract class DiffItemCallback<T> extends DiffUtil.ItemCallback<T> {
}
