/*
 * Lists device files whose names end in one of the given extensions by querying MediaStore's
 * external files table for each row's name and path. The work runs only when the Single is
 * subscribed, on the subscriber's thread unless subscribeOn is set.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;

/**
 * Finds the files with the given extensions among the device's files (MediaStore), by name.
 */
public final class FileScanner {
    private FileScanner() {
    }

    /** A file found by the scan: its name and path. */
    public static class FileEntry {
        public final String name;
        public final String path;

        public FileEntry(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }

    public static Single<List<FileEntry>> scan(ContentResolver resolver, String... extensions) {
        return Single.fromCallable(() -> {
            List<FileEntry> files = new ArrayList<>();
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = {MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA};
            // A null cursor ends the loop and gives an empty list.
            try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String path = cursor.getString(1);
                    // Rows without a name or path are skipped.
                    if (name == null || path == null) {
                        continue;
                    }
                    // The name is lowercased but the extensions are not, so extensions must be
                    // given in lowercase. For example, "Book.EPUB" with "epub" matches, and with
                    // "EPUB" it does not.
                    String lower = name.toLowerCase(Locale.ROOT);
                    for (String extension : extensions) {
                        if (lower.endsWith("." + extension)) {
                            files.add(new FileEntry(name, path));
                            // break stops the same file from being added twice when it matches
                            // more than one extension.
                            break;
                        }
                    }
                }
            }
            return files;
        });
    }
}
