/*
 * Adapts a network completion callback to MeasurementHost, passing on status, error and body
 * together with the URL given at construction.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ResponseForwarder implements NetworkCallback {
    public final MeasurementHost handler;
    public final String url;

    @Override
    public final void onComplete(String requestUrl, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
        // The callback's own requestUrl and headers are dropped.
        this.handler.onNetworkResponse(status, error, body, this.url);
    }

    public ResponseForwarder(MeasurementHost handler, String url) {
        super();
        this.handler = handler;
        this.url = url;
    }
}
