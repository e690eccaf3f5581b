package unnamed;

/**
 * Presenter of the known-repositories tab: the repositories of the remote config, and adding one.
 */
public interface ExtensionsContract extends MvpPresenter<ExtensionsView> {

    void loadExtensions();

    void addExtensionByLink(String link);
}
