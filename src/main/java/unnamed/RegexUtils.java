/*
 * Returns the requested group of the first regex match in a text; the four one-argument helpers
 * all ask for group 1.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the first match of a regex in a text and returns one of its groups ("" when none).
 */
public class RegexUtils {

    public static String findGroup(String text, String regex, int group) {
        if (text == null) {
            return "";
        }
        // The regex is compiled on every call, and an invalid one throws PatternSyntaxException.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // No match, a group number above the pattern's groups, or a group that took no part all
        // give ""; e.g. findGroup("ab", "a(x)?", 1) matches "a" but group 1 is null.
        if (matcher.find() && matcher.groupCount() >= group) {
            String value = matcher.group(group);
            return value == null ? "" : value;
        }
        return "";
    }

    public static String getGroup(String text, String regex) {
        return findGroup(text, regex, 1);
    }

    public static String extractGroup(String text, String regex) {
        return findGroup(text, regex, 1);
    }

    public static String extract(String text, String regex) {
        return findGroup(text, regex, 1);
    }

    public static String find(String text, String regex) {
        return findGroup(text, regex, 1);
    }
}
