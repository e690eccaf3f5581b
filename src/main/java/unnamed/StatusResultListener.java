/*
 * Callback that receives a non-null result whose type extends StatusResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StatusResultListener<R extends StatusResult> {
	void onResult(@NonNull R result);
}
