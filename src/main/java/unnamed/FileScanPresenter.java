package unnamed;

/**
 * Presenter of the file scan screen: finds the ebook files on the device.
 */
public interface FileScanPresenter extends BaseView2<FileScanView> {
    void scanFiles();
}
