package unnamed;

/**
 * Presenter of the file scan screen: finds the ebook files on the device.
 */
public interface FileScanPresenter extends MvpPresenter<FileScanView> {
    void scanFiles();
}
