package unnamed;

/**
 * Interceptor that decides whether a request is sent as {@code POST} with its original
 * method in the {@code X-HTTP-Method-Override} header.
 */
public final class HttpMethodOverrideInterceptor implements ExecuteInterceptor, RequestInitializer {

    /**
     * Whether methods other than {@code GET} and {@code POST} are always overridden.
     */
    public final boolean forceOverride;

    /**
     * Creates an interceptor to determine if the HTTP request method should be overridden and execute the override.
     */
    public HttpMethodOverrideInterceptor() {
        this(false);
    }

    /**
     * Creates an interceptor to determine if the HTTP request method should be overridden and execute the override.
     *
     * @param forceOverride Whether methods other than {@code GET} and {@code POST} are always overridden.
     */
    public HttpMethodOverrideInterceptor(final boolean forceOverride) {
        this.forceOverride = forceOverride;
    }

    @Override
    public void intercept(final RequestBuilder2 request) {
        if (needsOverride(request)) {
            final String originalMethod = request.getRequestMethod();
            request.setRequestMethod("POST");
            request.getHeaders().set("X-HTTP-Method-Override", originalMethod);
            if ("GET".equals(originalMethod)) {
                // Move the query parameters into the request body
                request.setContent(new FormContent(request.getUrl().clone()));
                // The URL was cloned above, so clearing it here leaves the parameters in the form
                // body.
                request.getUrl().clear();
            } else if (request.getContent() == null) {
                // Other methods now sent as POST get an empty body when they had no content.
                request.setContent(new EmptyBody());
            }
        }
    }

    @Override
    public void register(final RequestBuilder2 request) {
        request.setInterceptor(this);
    }

    /**
     * Determines whether the current HTTP method should be overridden and sent to the server as POST.
     *
     * @param request The request builder object of the request to intercept
     * @return Whether the request should be sent as {@code POST} with the original method in a header
     */
    public final boolean needsOverride(final RequestBuilder2 request) {
        final String method = request.getRequestMethod();
        // POST is never overridden, even with forceOverride set.
        if (method.equals("POST")) {
            return false;
        }
        // A GET is overridden when its URL is longer than 2048 characters
        if (method.equals("GET") ? request.getUrl().buildString().length() > 2048 : forceOverride) {
            return true;
        }
        // Use POST when the transport does not support the method
        return !request.getTransport().supportsMethod(method);
    }
}
