package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Removes the pending result from the client's pending results once a status arrives.
 */
public final class ResultRemovalCallback implements StatusResult.StatusCallback {

    public final ApiClient2 client;
    public final BasePendingResult pendingResult;

    public ResultRemovalCallback(ApiClient2 apiClient, BasePendingResult pendingResult) {
        client = apiClient;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onStatus(Status result) {
        // The status value is ignored, so any status, success or failure, removes the result.
        ApiClient2.getPendingResults(client).remove(pendingResult);
    }
}
