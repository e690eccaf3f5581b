package unnamed;

import com.cyvivia.app.ui.discovery.models.Tab;

import java.util.List;

/**
 * The Discovery screen: the chosen extension and its tabs, or the empty / unsupported states.
 */
public interface DiscoveryView extends DiscoveryNavigator {

    void showSearchButton();

    void showUnsupported(String url);

    void showPluginInfo(String pluginName, String iconUrl, String status);

    void showTabs(List<Tab> tabs, String pluginId);

    void showEmpty();

    void hideEmpty();
}
