package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stub server, with the helpers the routes answer it by. */
public final class Exchange {
    private final HttpExchange http;
    private final String baseUrl;
    private byte[] body;

    Exchange(HttpExchange http, String baseUrl) {
        this.http = http;
        this.baseUrl = baseUrl;
    }

    HttpExchange http() {
        return http;
    }

    /** The host the app meant (X-Stub-Host), or the server's own when it was called directly. */
    public String host() {
        String host = http.getRequestHeaders().getFirst("X-Stub-Host");
        return host != null ? host : "127.0.0.1";
    }

    public String method() {
        return http.getRequestMethod();
    }

    public String path() {
        return http.getRequestURI().getPath();
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    /** This server's URL, for links that the app must fetch again. */
    public String baseUrl() {
        return baseUrl;
    }

    public Map<String, String> query() {
        return parseForm(http.getRequestURI().getRawQuery());
    }

    public byte[] body() throws IOException {
        if (body == null) {
            body = http.getRequestBody().readAllBytes();
        }
        return body;
    }

    public String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** Fields of an application/x-www-form-urlencoded body. */
    public Map<String, String> form() throws IOException {
        return parseForm(bodyText());
    }

    /** Sets a response header; call it before respond. */
    public void setHeader(String name, String value) {
        http.getResponseHeaders().set(name, value);
    }

    public void respond(int code, String contentType, byte[] data) throws IOException {
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = http.getResponseBody()) {
                out.write(data);
            }
        }
    }

    public void json(int code, String json) throws IOException {
        respond(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void text(int code, String text) throws IOException {
        respond(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
