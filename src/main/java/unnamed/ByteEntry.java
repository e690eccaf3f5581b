/*
 * Serves an in-memory byte array as one zip entry that has a fixed path.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * A zip entry whose content is held in memory.
 */
public class ByteEntry implements ZipEntrySource {
    public final String path;
    public final byte[] bytes;

    public ByteEntry(String path, byte[] bytes) {
        this.path = path;
        this.bytes = bytes;
    }

    @Override
    public ZipEntry getZipEntry() {
        ZipEntry entry = new ZipEntry(path);
        // The size comes from the array length, so a null array throws NullPointerException here.
        entry.setSize(bytes.length);
        // The time is taken on each call, so two calls give different stamps.
        entry.setTime(System.currentTimeMillis());
        return entry;
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(bytes);
    }
}
