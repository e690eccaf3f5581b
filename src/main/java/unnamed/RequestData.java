/*
 * Holds the parts of one parsed request. RequestParser gives it lower-cased header names and a
 * path with its query removed.
 */
package unnamed;

import java.util.Map;

/**
 * One request read by RequestParser: method, path, headers and body text.
 */
public class RequestData {

    private final String method;

    private final String path;

    private final Map<String, String> headers;

    private final String body;

    public RequestData(String method, String path, Map<String, String> headers, String body) {
        this.method = method;
        this.path = path;
        // The map is stored as passed, not copied, so later changes to it show through getHeaders.
        this.headers = headers;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
