package unnamed;

/**
 * Presenter of the extension settings screen: loads one extension and saves its delay and thread
 * count.
 */
public interface ExtensionConfigPresenter extends MvpPresenter<ExtensionConfigView> {

    void refresh();

    void saveConfig(ExtensionInfo extensionInfo);
}
