package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Null-safe string checks, and setting a text view's text.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    /** Trims leading and trailing whitespace and keeps the text's spans. */
    public static CharSequence trim(CharSequence text) {
        if (text == null) {
            return "";
        }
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

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
