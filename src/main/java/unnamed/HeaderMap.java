/*
 * Looks up header values in two levels, first by the document URI's string form and then by
 * headerKey. A null URI or an unknown URI yields null.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public final class HeaderMap {

    public final Map<String, Map<String, String>> headers;

    public HeaderMap(Map<String, Map<String, String>> headers) {
        this.headers = headers;
    }

    @Nullable
    public final String lookup(
            @Nullable Uri documentUri,
            @Nullable String resourceId,
            @Nullable String previousResourceId,
            String headerKey) {

        if (documentUri == null) {
            return null;
        }

        Map<String, String> skinHeaders = headers.get(documentUri.toString());
        if (skinHeaders == null) {
            return null;
        }

        // String.valueOf turns a null headerKey into the key "null".
        return skinHeaders.get(String.valueOf(headerKey));
    }
}
