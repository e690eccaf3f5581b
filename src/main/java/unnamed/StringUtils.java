/*
 * Static helpers that accept null: the four equality methods and hash delegate to
 * java.util.Objects, the checks return false on null, and both trims return an empty string for
 * null. The private constructor means the class is used only through its static methods.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Null-safe comparisons, hashing, matching and checks of strings and values, and setting a text
 * view's text.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Objects.hash hashes the varargs array, so hash(a, b) equals Arrays.hashCode of {a, b}.
     */
    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** Whether the regular expression is found in the text; a missing or bad expression gives false. */
    public static boolean matches(String text, String regex) {
        // An empty pattern would match every text, so it is treated like a missing one.
        if (text == null || regex == null || regex.isEmpty()) {
            return false;
        }
        try {
            // find accepts a match anywhere, so matches("abc", "b") is true, unlike
            // String.matches, which needs the whole text to match.
            return Pattern.compile(regex).matcher(text).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // Whitespace-only text counts as blank: "  " gives true here but false from isEmpty.
        return text == null || text.toString().trim().isEmpty();
    }

    public static String trim(String text) {
        // null gives the empty string, so callers never get null back.
        return text == null ? "" : text.trim();
    }

    /** Trims leading and trailing whitespace and keeps the text's spans. */
    public static CharSequence trim(CharSequence text) {
        if (text == null) {
            return "";
        }
        // Each end is moved inward past Character.isWhitespace characters, so "  ab " gives the
        // range 2 to 4, which is "ab"; all-whitespace text gives an empty subsequence.
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
