package unnamed;

/**
 * The Discovery screen's presenter: the chosen extension, its home and genre tabs, and the actions
 * of the toolbar.
 */
public interface DiscoveryContract extends MvpPresenter<DiscoveryView> {

    void init();

    void refresh();

    void selectPlugin(String pluginId);

    void onSearchClicked();

    void openSettings();

    void showSourcePage();
}
