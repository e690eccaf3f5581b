package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared OkHttp client and the entry points for its requests.
 */
public class HttpClient {
    /** Java system property with the base URL that every request is sent to instead. */
    public static final String STUB_URL_PROPERTY = "cyvivia.stub.url";

    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .addInterceptor(new StubInterceptor())
                    .build();
        }
        return client;
    }

    public static HttpRequest request(String url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest newRequest(String url) {
        return request(url);
    }

    public static HttpRequest connect(String url) {
        return request(url);
    }

    public static HttpRequest get(String url) {
        return request(url);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    /**
     * When the system property {@link #STUB_URL_PROPERTY} is set, sends the request to that base
     * URL with the same path and query, and names the original host in the X-Stub-Host header.
     */
    public static class StubInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String stubUrl = System.getProperty(STUB_URL_PROPERTY);
            HttpUrl base = stubUrl == null || stubUrl.isEmpty() ? null : HttpUrl.parse(stubUrl);
            if (base == null) {
                return chain.proceed(request);
            }
            HttpUrl original = request.url();
            HttpUrl.Builder url = original.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port());
            String prefix = base.encodedPath();
            if (prefix.length() > 1) {
                if (prefix.endsWith("/")) {
                    prefix = prefix.substring(0, prefix.length() - 1);
                }
                url.encodedPath(prefix + original.encodedPath());
            }
            return chain.proceed(request.newBuilder()
                    .url(url.build())
                    .header("X-Stub-Host", original.host())
                    .build());
        }
    }
}
