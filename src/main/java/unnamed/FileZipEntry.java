/*
 * Zip entry source backed by a File: it builds a ZipEntry with the given name, stamped with the
 * file's modification time, and opens a buffered stream over the file's contents.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public class FileZipEntry implements ZipEntrySource {

    public final String name;

    public final File file;

    public FileZipEntry(String name, File file) {
        this.name = name;
        this.file = file;
    }

    @Override
    public ZipEntry getZipEntry() {
        // Directory entries get a trailing slash, the zip convention that marks a directory; for
        // example, the name docs on a directory becomes docs/.
        ZipEntry entry = new ZipEntry(file.isDirectory() ? name + "/" : name);
        entry.setTime(file.lastModified());
        return entry;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        if (file.isDirectory()) {
            // A directory has no content, so callers receive null instead of a stream and must
            // check for it.
            return null;
        } else {
            return new BufferedInputStream(new FileInputStream(file));
        }
    }

    @Override
    public String toString() {
        return "FileSource[" + name + ", " + file + "]";
    }
}
