/*
 * Builds RequestBuilder2 instances from the shared client, with GET, POST and PUT shortcuts over
 * one general method. That method applies the URL, then the optional interceptor, then the HTTP
 * method, then the optional body.
 */
package unnamed;

public final class RequestFactory2 {

    public final HttpClient2 client;
    public final RequestInitializer interceptor;

    public RequestFactory2(HttpClient2 client, RequestInitializer interceptor) {
        this.client = client;
        this.interceptor = interceptor;
    }

    public RequestBuilder2 get(HttpUrl url) {
        return createRequest("GET", url, null);
    }

    public RequestBuilder2 post(HttpUrl url, FileSource body) {
        return createRequest("POST", url, body);
    }

    public RequestBuilder2 put(HttpUrl url, FileSource body) {
        return createRequest("PUT", url, body);
    }

    /**
     * A null url or body is skipped rather than set. The interceptor runs after the URL is set but
     * before the method and body, so it can read the URL, and the method call comes after anything
     * the interceptor does.
     */
    public RequestBuilder2 createRequest(String method, HttpUrl url, FileSource body) {
        RequestBuilder2 request = client.newRequest();

        if (url != null){
            request.url(url);
        }

        if (interceptor != null) {
            interceptor.intercept(request);
        }

        request.method(method);

        if (body != null){
            request.body(body);
        }
        return request;
    }

    public RequestInitializer getInterceptor() {
        return interceptor;
    }

    public HttpClient2 getClient() {
        return client;
    }
}
