package unnamed;

import java.util.List;

/**
 * The browser home page's grid of installed extensions.
 */
public interface ExtensionView extends MvpView {

    void showExtensions(List<ExtensionInfo> extensions);
}
