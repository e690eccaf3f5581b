/*
 * Pairs a zip entry with a way to open its data as a stream, which may fail with
 * FileNotFoundException.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public interface ZipEntrySource {

    InputStream openStream() throws FileNotFoundException;

    ZipEntry getZipEntry();


}
