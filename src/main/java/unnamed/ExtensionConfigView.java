package unnamed;

/**
 * The extension settings screen.
 */
public interface ExtensionConfigView extends MvpView {

    void showInfo(ExtensionInfo extensionInfo);
}
