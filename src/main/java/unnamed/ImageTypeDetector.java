package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Detects image formats from the first bytes of the content only; the file name or extension is
 * never looked at.
 */
public class ImageTypeDetector {

    public enum ImageType {

        JPG("image/jpeg", "jpg"),

        PNG("image/png", "png"),

        GIF("image/gif", "gif"),

        WEBP("image/webp", "webp");

        public final String mimeType;

        public final String extension;

        ImageType(final String mimeType, final String extension) {
            this.mimeType = mimeType;
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }

        public String getMimeType() {
            return mimeType;
        }

    }

    /**
     * Keeps the low eight bits of each int, so values above 0x7F can be written unsigned: 0xFF
     * becomes byte -1.
     */
    public static byte[] toBytes(final int... data) {
        final byte[] bytes = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }

        return bytes;
    }

    /**
     * Compares only the first needle.length bytes. The haystack must be at least that long, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static boolean startsWith(byte[] haystack, byte[] needle) {
        for (int i = 0; i < needle.length; i++) {
            if (haystack[i] != needle[i]) return false;
        }

        return true;
    }

    /**
     * Get the extension of an image file using
     * its magic number.
     *
     * @param f The image file
     * @return Extension supported by ImageType.
     * Null when image format is unsupported
     */
    public static String getImageExtension(File f) {
        // Returns the same strings as ImageType.getExtension.
        final ImageType type = detectType(f);

        if (type == null) return null;

        switch (type) {
            case PNG:
                return "png";
            case WEBP:
                return "webp";
            case GIF:
                return "gif";
            case JPG:
                return "jpg";
            default:
                return null;
        }
    }

    /**
     * Identify the type of Image local file
     * using magic number
     *
     * @param f Image file
     * @return ImageType of the file or null if
     * unknown type
     */
    public static ImageType detectType(final File f) {
        try (final InputStream is = new FileInputStream(f)) {
            return detectTypeFromStream(is);
        } catch (IOException ignored) {
        }

        return null;
    }

    /**
     * Detect Image type from stream
     *
     * @param is Input stream
     * @return ImageType of the stream or null if
     * unknown type
     */
    public static ImageType detectTypeFromStream(final InputStream is) {
        // Any failure while reading, including I/O errors, yields null instead of an exception.
        try {
            final byte[] bytes = new byte[8];
            int n;

            // With mark support, reset lets the caller still read the stream from the start.
            // Otherwise up to eight bytes are consumed.
            if (is.markSupported()) {
                is.mark(8);
                n = is.read(bytes, 0, 8);
                is.reset();
            } else {
                n = is.read(bytes, 0, 8);
            }

            if (n == -1) return null;

            // At most one prefix can match. A RIFF header is reported as WEBP without looking at
            // later bytes.
            if (startsWith(bytes, toBytes(0xFF, 0xD8, 0xFF))) {
                return ImageType.JPG;
            } else if (startsWith(bytes, toBytes(0x89, 'P', 'N', 'G'))) {
                return ImageType.PNG;
            } else if (startsWith(bytes, "GIF8".getBytes())) {
                return ImageType.GIF;
            } else if (startsWith(bytes, "RIFF".getBytes())) {
                return ImageType.WEBP;
            }
        } catch (final Exception ignored) {
        }

        return null;
    }
}
