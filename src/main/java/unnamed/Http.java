package unnamed;

/**
 * Short entry point for plain GET requests through the app's HTTP client.
 */
public class Http {
    public static HttpRequest request(String url) {
        return HttpClient.request(url);
    }
}
