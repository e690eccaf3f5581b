package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip helpers: hands every entry of a zip stream, in order, to a reader; writes entries into a
 * zip being built.
 */
public class ZipWriter {

    public interface EntryReader {
        void read(InputStream in, ZipEntry entry) throws IOException;
    }

    /** Reads the whole stream and closes it. */
    public static void readEntries(InputStream is, EntryReader reader) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(is)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                reader.read(zip, entry);
            }
        }
    }

    /** Writes one entry with its content into the zip. */
    public static void writeEntry(ZipEntrySource source, ZipOutputStream zip) throws IOException {
        zip.putNextEntry(source.getZipEntry());
        InputStream in = source.openStream();
        if (in != null) {
            try {
                IoUtils.copy(in, zip);
            } finally {
                in.close();
            }
        }
        zip.closeEntry();
    }

    /** Copies every entry of the zip file into the zip being written. */
    public static void copyEntries(File file, ZipOutputStream zip) throws IOException {
        readEntries(new FileInputStream(file), (in, entry) -> {
            zip.putNextEntry(new ZipEntry(entry.getName()));
            IoUtils.copy(in, zip);
            zip.closeEntry();
        });
    }
}
