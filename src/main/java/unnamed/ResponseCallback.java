/*
 * Receives either a response or an error for a request.
 */
package unnamed;

public interface ResponseCallback {
    void onResponse(Request<?> request, Session extra, Response3<?> response);
    void onError(Request<?> request, Session e);
}
