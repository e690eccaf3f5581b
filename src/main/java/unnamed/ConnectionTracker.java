package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

/**
 * Helper class to track the connection results/errors of multiple connections.
 */
public final class ConnectionTracker {

  /**
   * Map of the {@link ConnectionResult} recorded for each api key.
   */
  public ArrayMap<ApiKey<?>, ConnectionResult> connectionResults;

  /**
   * Map of the error message recorded for each api key.
   */
  public ArrayMap<ApiKey<?>, String> errorMessages;

  /**
   * Must start at the number of expected results. Every recordResult call decrements it, repeats
   * for one key included, and the task completes at zero.
   */
  public int pendingCount;

  public boolean hasFailure;

  public TaskSource2<Map<ApiKey<?>, String>> taskCompletionSource;

  /**
   * Returns the set of tracked api keys.
   */
  public final Set<ApiKey<?>> getKeySet() {
    return connectionResults.keySet();
  }

  /**
   * Records the connection result of an api and completes the task once none are pending.
   */
  public final void recordResult(
      ApiKey<?> clientKey,
      ConnectionResult result,
      @Nullable String clientErrorMessage) {
    connectionResults.put(clientKey, result);
    errorMessages.put(clientKey, clientErrorMessage);
    pendingCount--;
    // A single failed result makes the whole task fail, even if every other result succeeds.
    if (!result.B1()) {
      this.hasFailure = true;
    }
    if (pendingCount == 0) {
      if (this.hasFailure) {
        this.taskCompletionSource.setException(
            new AvailabilityException(connectionResults));
      } else {
        // On success the task yields the error-message map, which may hold null values.
        this.taskCompletionSource.setResult(errorMessages);
      }
    }
  }
}
