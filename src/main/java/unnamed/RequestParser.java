/*
 * Parses one HTTP request from a reader. The request line gives the method and path, header lines
 * fill a map until a blank line, and the body is read char by char until the counted UTF-8 bytes
 * reach Content-Length.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads an HTTP/1.1 request: the request line, the headers, and a body of Content-Length UTF-8 bytes.
 */
public class RequestParser {

    public static RequestData parse(BufferedReader reader) throws IOException {
        String requestLine = reader.readLine();
        if (requestLine == null) {
            throw new IOException("empty request");
        }
        String[] parts = requestLine.split(" ");
        String method = parts[0];
        // A request line with no target falls back to the root path.
        String path = parts.length > 1 ? parts[1] : "/";
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                // Names are trimmed and lower-cased so lookups ignore case. A repeated header
                // keeps its last value, and lines with no colon are skipped.
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        int length = 0;
        try {
            // A missing or unparsable Content-Length gives an empty body.
            length = Integer.parseInt(headers.containsKey("content-length") ? headers.get("content-length") : "0");
        } catch (NumberFormatException ignored) {
            // no body
        }
        // Each char counts as at least one byte, so an array sized in bytes always has room.
        char[] body = new char[length];
        int read = 0;
        int bytes = 0;
        while (bytes < length) {
            int c = reader.read();
            if (c < 0) {
                break;
            }
            body[read++] = (char) c;
            // Each char adds its UTF-8 size: 1 below 0x80, 2 below 0x800 or per surrogate half (4
            // per pair), else 3. For example 'é' (0xE9) adds 2.
            bytes += c < 0x80 ? 1 : (c < 0x800 || Character.isSurrogate((char) c) ? 2 : 3);
        }
        return new RequestData(method, path, headers, new String(body, 0, read));
    }
}
