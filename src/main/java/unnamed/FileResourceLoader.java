/*
 * Reads named files out of a zip archive on disk, opening the archive once on first use. A name is
 * looked up as given and, failing that, URL-decoded. Both readers return null when a file is
 * absent or unreadable.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the files of a book archive (an EPUB is a zip) on disk. Paths may be URL-encoded, as
 * they are in the package file.
 */
public class FileResourceLoader implements ResourceLoader {
    public final String path;
    public ZipFile zip;

    public FileResourceLoader(String path) {
        this.path = path;
    }

    /**
     * synchronized so callers on several threads share one ZipFile instead of each opening its
     * own.
     */
    private synchronized ZipFile zip() throws IOException {
        if (zip == null) {
            zip = new ZipFile(path);
        }
        return zip;
    }

    private ZipEntry entry(String name) throws IOException {
        ZipEntry entry = zip().getEntry(name);
        if (entry == null) {
            try {
                // For example, "Text/ch%201.xhtml" is retried as "Text/ch 1.xhtml"; note that
                // URLDecoder also turns '+' into a space.
                entry = zip().getEntry(URLDecoder.decode(name, "UTF-8"));
            } catch (IllegalArgumentException ignored) {
                // Not URL-encoded after all.
            }
        }
        return entry;
    }

    @Override
    public InputStream open(String name) {
        try {
            ZipEntry entry = entry(name);
            return entry == null ? null : zip().getInputStream(entry);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String loadText(String name) {
        // The stream is closed by try-with-resources, and a null stream is skipped.
        try (InputStream in = open(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole file is gathered in 8 KB chunks first, so multi-byte UTF-8 characters
            // split across chunks decode correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
