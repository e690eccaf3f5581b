package unnamed;

import java.util.List;

/**
 * What the Discovery presenters ask of the screen: show the extension picker's rows and open other
 * screens.
 */
public interface DiscoveryNavigator extends BaseView3 {

    void showPluginItems(List<DiffItem2> items);

    void openBrowser(String url);

    void openSearch(String extensionId);

    void openEngineSearch(String extensionId);

    void openExtensionConfig(String id);
}
