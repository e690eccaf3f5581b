package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/**
 * Interface for an object that represents the result of an operation and has a {@link Status}
 * attached to it.
 */
@KeepForSdk
public interface StatusResult {
  /**
   * The status of the operation.
   */
  @KeepForSdk
  @NonNull
  Status getStatus();
}
