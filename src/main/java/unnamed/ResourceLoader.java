package unnamed;

import java.io.InputStream;

/**
 * Reads the files inside a book archive by their path in it.
 */
public interface ResourceLoader {
    /** The file's bytes, or null when the archive has no such file. */
    InputStream open(String path);

    /** The file as UTF-8 text, or null when the archive has no such file. */
    String loadText(String path);
}
