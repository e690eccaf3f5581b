package unnamed;

/**
 * What MainPresenter asks of MainActivity: open books and links, show the start-up prompts and
 * messages, and make sure the download service runs.
 */
public interface MainView {
    void ensureDownloadService();

    void showInstallPluginDialog();

    void showRepositoryAdded();

    void showUrlNotSupported();

    void showUpdateDialog(String url, String version, String changelog);

    void openBook(BookEntity book);

    void openDetail(String url, String pluginName);

    void showToast(String text);
}
