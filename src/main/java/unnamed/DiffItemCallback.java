package unnamed;

/**
 * Item callback of ListAdapterBase under its short name.
 */
public abstract class DiffItemCallback<T> extends DiffHelper.DiffItemCallback<T> {
}
