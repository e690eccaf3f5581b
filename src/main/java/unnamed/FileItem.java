package unnamed;

import android.net.Uri;

/**
 * One picked file of the import dialog. Its status (DiffItem's value) is 0 waiting, 1 importing,
 * 2 imported, 3 failed, so a changed status is a changed row.
 */
public class FileItem extends DiffItem {
    public final Uri uri;
    public final String name;

    public FileItem(Uri uri, String name, int status) {
        this.uri = uri;
        this.name = name;
        this.value = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return value;
    }
}
