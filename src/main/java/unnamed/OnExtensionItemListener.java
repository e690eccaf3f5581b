package unnamed;

/**
 * Actions on the installed-extensions list.
 */
public interface OnExtensionItemListener {

    void onUpdateAll();

    void onItemClick(String extension, int state);

    void onReload();

    void onItemAction(String extension, int state);
}
