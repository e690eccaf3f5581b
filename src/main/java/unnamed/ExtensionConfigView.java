package unnamed;

/**
 * The extension settings screen.
 */
public interface ExtensionConfigView extends BaseView3 {

    void showInfo(ExtensionInfo extensionInfo);
}
