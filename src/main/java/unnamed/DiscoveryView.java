package unnamed;

import com.cyvivia.app.ui.discovery.models.Tab;

import java.util.List;

/**
 * The Discovery screen: the chosen extension and its tabs, or the empty / unsupported states, and the
 * screens it opens.
 */
public interface DiscoveryView extends DiscoveryNavigator {

    void showSearchButton();

    void showUnsupported(String url);

    void showPluginInfo(String pluginName, String iconUrl, String status);

    void showTabs(List<Tab> tabs, String pluginId);

    void showEmpty();

    void hideEmpty();

    void openBrowser(String url);

    void openSearch(String extensionId);

    void openEngineSearch(String extensionId);

    void openExtensionConfig(String id);
}
