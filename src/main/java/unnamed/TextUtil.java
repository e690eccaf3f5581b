package unnamed;

/**
 * Text clean-up for EPUB metadata.
 */
public class TextUtil {
    /** Runs of white space become one space, and the ends are trimmed; null stays null. */
    public static String clean(String value) {
        return value == null ? null : value.replaceAll("\\s+", " ").trim();
    }
}
