package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request through the app's HTTP client: headers, query parameters, form fields or a body,
 * and a timeout. Form fields make it a POST of a url-encoded form.
 */
public class HttpRequest {
    public final String url;
    public String method;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public RequestBody body;
    public long timeout = -1;

    public HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public HttpRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest setHeader(String name, String value) {
        return header(name, value);
    }

    public HttpRequest addHeader(String name, String value) {
        return header(name, value);
    }

    /** Asks for the content from the byte offset on. */
    public HttpRequest setRange(long from) {
        return header("Range", "bytes=" + from + "-");
    }

    /** Timeout in milliseconds for connect, read and write; 0 means none. */
    public HttpRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public HttpRequest data(String name, String value) {
        form.put(name, value);
        return this;
    }

    public HttpRequest form(String name, String value) {
        return data(name, value);
    }

    public HttpRequest setBody(RequestBody body) {
        this.body = body;
        if ("GET".equals(method)) {
            method = "POST";
        }
        return this;
    }

    public Request build() {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (!params.isEmpty()) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = builder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        RequestBody requestBody = body;
        if (requestBody == null && !form.isEmpty()) {
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                formBody.add(entry.getKey(), entry.getValue());
            }
            requestBody = formBody.build();
        }
        if (requestBody != null) {
            builder.method("GET".equals(method) ? "POST" : method, requestBody);
        } else if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            builder.method(method, RequestBody.create(new byte[0], null));
        } else if (method != null) {
            builder.method(method, null);
        }
        return builder.build();
    }

    public OkHttpClient client() {
        OkHttpClient client = HttpClient.getClient();
        if (timeout < 0) {
            return client;
        }
        return client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** Sends the request; the caller closes the response. */
    public Response execute() throws IOException {
        return client().newCall(build()).execute();
    }

    /** The response text; a failed request throws. */
    public String body() {
        try (Response response = execute()) {
            ResponseBody responseBody = response.body();
            return responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String getBody() {
        return body();
    }

    public String text() {
        return body();
    }

    /** The response text, or null when the request fails. */
    public String readString() {
        try {
            return body();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The response bytes, or null when the request fails. */
    public byte[] readBytes() {
        try (Response response = execute()) {
            ResponseBody responseBody = response.body();
            return responseBody == null ? null : responseBody.bytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** The status code of the last response that bytes() read; 0 before any. */
    public int code;

    /** Sends the request and returns the response bytes; the status code is kept for code(). */
    public byte[] bytes() {
        try (Response response = execute()) {
            code = response.code();
            ResponseBody responseBody = response.body();
            return responseBody == null ? null : responseBody.bytes();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int code() {
        return code;
    }

    /** The response body as a stream, or null when the request fails. */
    public InputStream openStream() {
        try {
            Response response = execute();
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                response.close();
                return null;
            }
            return responseBody.byteStream();
        } catch (IOException e) {
            return null;
        }
    }
}
