/*
 * A two-way request whose reply bundle is unwrapped: handleResponse finishes the request with the
 * bundle stored under "data".
 */
package unnamed;

import android.os.Bundle;

public final class BundleResultRequest extends Request<Bundle> {
    public BundleResultRequest(int requestId, int what, Bundle data) {
        super(requestId, what, data);
    }

    @Override
    public final void handleResponse(Bundle response) {
        Bundle data = response.getBundle("data");
        // A reply without that key finishes with Bundle.EMPTY, never null.
        if(data == null) {
            data = Bundle.EMPTY;
        }

        this.finish(data);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }
}
