/*
 * Result callback that forwards each received Status, unchanged, to the wrapped operation's
 * setResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends BaseResultCallback {
    public final ClientStatusOperation delegate;

    public StatusResultCallback(ClientStatusOperation operation) {
        this.delegate = operation;
    }

    @Override
    public final void onResult(Status status) {
        this.delegate.setResult(status);
    }
}
