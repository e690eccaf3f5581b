/*
 * Strips the scheme and a trailing slash so that URLs can be compared by host and path.
 */
package unnamed;

import android.text.TextUtils;

public class UrlUtils {

    public static String normalizeUrl(String text) {
        if (TextUtils.isEmpty(text)) return text;
        return text
                .replaceAll("https?://", "")
                .replaceAll("/$", "");
    }
}
