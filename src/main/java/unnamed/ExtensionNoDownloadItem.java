package unnamed;

/**
 * The row shown when the repositories could not be read (with a reload button).
 */
public class ExtensionNoDownloadItem extends DiffItem {

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ExtensionNoDownloadItem;
    }
}
