package unnamed;

/**
 * Clicks on a row of an extension list, by extension id and the row's state.
 */
public interface ItemClickListener {

    void onItemClick(String id, int viewId);

    void onItemLongClick(String id, int viewId);
}
