package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An HTTP URL whose query parameters are stored as the entries of this map.
 */
public class HttpUrl extends DataMap {

    /**
     * URI scheme.
     */
    public String scheme;
    /**
     * URI host.
     */
    public String host;
    /**
     * URI port.
     */
    public int port = -1;
    /**
     * URI path.
     */
    public List<String> pathSegments;
    /**
     * URI fragment.
     */
    public String fragment;

    /**
     * URI userInfo.
     */
    public String userInfo;

    /**
     * Whether this URI is already URI-encoded.
     * If so, the parts are used as they are instead of being escaped or decoded.
     */
    public boolean encoded;

    /**
     * Used for the fragment in buildPathQueryFragment; the listed characters are left unescaped.
     */
    public static final TextEscaper QUERY_ESCAPER =
            new SafeCharEscaper("=&-_.!~*'()@:$,;/?:");

    public HttpUrl() {
    }

    /**
     * Creates an instance by parsing a {@code URL} string.
     */
    public HttpUrl(String urlStr) {
        this(urlStr, false);
    }

    /**
     * Creates an instance by parsing a {@code URL} string.
     */
    public HttpUrl(String urlStr, boolean encoded) {
        this(parseUrl(urlStr), encoded);
    }

    /**
     * Creates an instance by parsing a {@code URL} instance.
     */
    public HttpUrl(URL url, boolean encoded) {
        this(url.getProtocol(), url.getHost(), url.getPort(), url.getPath(), url.getRef(),
                url.getQuery(), url.getUserInfo(),
                encoded);
    }

    /**
     * Creates an instance from the parts of a URL.
     *
     * @param scheme   URI scheme to use
     * @param host     host part of the URI
     * @param port     port part of the URI ({@code -1} for the default port)
     * @param path     path part of the URI
     * @param fragment fragment part of the URI
     * @param query    query part of the URI
     * @param userInfo user info part of the URI
     * @param encoded  whether the URI should be interpreted as already-encoded
     */
    public HttpUrl(
            String scheme,
            String host,
            int port,
            String path,
            String fragment,
            String query,
            String userInfo,
            boolean encoded
    ) {
        // Lower-cased with Locale.US so the result does not depend on the device locale. A null
        // scheme throws.
        this.scheme = scheme.toLowerCase(Locale.US);
        this.host = host;
        this.port = port;
        this.pathSegments = splitPath(path, encoded);
        this.encoded = encoded;
        // Encoded parts are kept as given. Otherwise fragment and user info are decoded here and
        // escaped again when the string is built.
        if (encoded) {
            this.fragment = fragment;
            if (query != null) {
                QueryParser.parse(query, this, false);
            }
            this.userInfo = userInfo;
        } else {
            this.fragment = (fragment != null ? UriEscaping.decode(fragment) : null);
            if (query != null) {
                QueryParser.parse(query, this);
            }
            this.userInfo = (userInfo != null ? UriEscaping.decode(userInfo) : null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Both the superclass check and the built strings must match.
        return super.equals(obj)
                && obj instanceof HttpUrl
                && buildString().equals(((HttpUrl) obj).buildString());
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which always requires equal built strings.
        return buildString().hashCode();
    }

    @Override
    public HttpUrl clone() {
        // The segment list is copied, so changing the clone's path does not change this URL.
        HttpUrl result = (HttpUrl) super.clone();
        if (pathSegments != null) {
            result.pathSegments = new ArrayList<>(pathSegments);
        }
        return result;
    }

    /**
     * Sets the value for the given field, whether or not it has a defined name.
     */
    @Override
    public HttpUrl set(String name, Object value) {
        return (HttpUrl) super.set(name, value);
    }

    /**
     * Gets the host.
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns the URL path string or {@code null} for none.
     */
    public String getPathString() {
        // null segments mean no path at all, which is not the same as an empty path.
        if (pathSegments == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        appendPath(buf);
        return buf.toString();
    }

    /**
     * Sets the URL path from the given string.
     */
    public void setPathString(String path) {
        // Parsed with this URL's current encoded flag.
        pathSegments = splitPath(path, encoded);
    }

    /**
     * Converts this URL to a {@link URL}.
     *
     * @return the URL
     */
    public final URL toURL() {
        return parseUrl(buildString());
    }

    /**
     * Resolves the given URL against this URL.
     *
     * @param url URL string
     * @return resolved URL
     */
    public final URL resolve(String url) {
        try {
            URL baseUrl = toURL();
            // Follows java.net.URL resolution; a base path /a/b with "c" resolves to /a/c.
            return new URL(baseUrl, url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return buildString();
    }

    public static URL parseUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            // only for bad URL syntax
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A null or empty path gives null, not an empty list. Every slash starts a segment: "/a/b"
     * gives ["", "a", "b"], and "/a/" gives ["", "a", ""].
     */
    public static List<String> splitPath(String path, boolean encoded) {
        if (path == null || path.length() == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        int cur = 0;
        boolean notDone = true;
        while (notDone) {
            int slash = path.indexOf('/', cur);
            notDone = slash != -1;
            String section = notDone
                    ? path.substring(cur, slash)
                    : path.substring(cur);
            if (!encoded) {
                section = UriEscaping.decodePath(section);
            }
            result.add(section);
            // With no slash found this sets cur to 0, but the loop ends since notDone is false.
            cur = slash + 1;
        }
        return result;
    }

    /**
     * Reverses splitPath: segments are joined with '/' and empty ones add nothing, so ["", "a"]
     * gives "/a". pathSegments must not be null.
     */
    public final void appendPath(StringBuilder buf) {
        int size = pathSegments.size();
        for (int i = 0; i < size; i++) {
            String pathSegment = pathSegments.get(i);
            if (i != 0) {
                buf.append('/');
            }
            if (pathSegment.length() != 0) {
                if (!encoded) {
                    pathSegment = UriEscaping.escapePath(pathSegment);
                }
                buf.append(pathSegment);
            }
        }
    }

    /**
     * Null values are skipped entirely. A Collection repeats the name once per element, so a=[1,2]
     * gives ?a=1&a=2.
     */
    public static void appendQueryParams(
            Set<Map.Entry<String, Object>> entries, StringBuilder buf, boolean encoded) {
        boolean first = true;
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            if (value != null) {
                String name = encoded ? entry.getKey()
                        : UriEscaping.escapeUri(entry.getKey());
                if (value instanceof Collection) {
                    Collection<?> collectionValue = (Collection<?>) value;
                    for (Object repeatedValue : collectionValue) {
                        first = appendQueryParam(first, buf, name, repeatedValue, encoded);
                    }
                } else {
                    first = appendQueryParam(first, buf, name, value, encoded);
                }
            }
        }
    }

    /**
     * Returns the updated flag so '?' is written once and '&' after it. An empty value writes the
     * name without '='.
     */
    public static boolean appendQueryParam(
            boolean first, StringBuilder buf, String name, Object value, boolean encoded) {
        if (first) {
            first = false;
            buf.append('?');
        } else {
            buf.append('&');
        }
        buf.append(name);
        String stringValue =
                encoded ? value.toString() : UriEscaping.escapeUri(
                        value.toString());
        if (stringValue.length() != 0) {
            buf.append('=').append(stringValue);
        }
        return first;
    }

    public final String buildString() {
        return buildAuthority() + buildPathQueryFragment();
    }

    public final String buildAuthority() {
        StringBuilder buf = new StringBuilder();
        Checks.checkNotNull(scheme);
        buf.append(scheme).append("://");
        if (userInfo != null) {
            buf.append(!encoded ? UriEscaping.escapeUserInfo(userInfo) : userInfo).append('@');
        }
        Checks.checkNotNull(host);
        buf.append(host);
        // -1 stands for the default port and is left out.
        if (port != -1) {
            buf.append(':').append(port);
        }
        return buf.toString();
    }

    public final String buildPathQueryFragment() {
        StringBuilder buf = new StringBuilder();
        if (pathSegments != null) {
            appendPath(buf);
        }
        // Query parameters are written in the map's entry order.
        appendQueryParams(entrySet(), buf, encoded);
        String fragment = this.fragment;
        if (fragment != null) {
            buf.append('#').append(!encoded ? QUERY_ESCAPER.escape(fragment) : fragment);
        }
        return buf.toString();
    }
}
