/*
 * Callback with one method, which receives a non-null TaskResult.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Callback3 {
    @KeepForSdk
    void onResult(@NonNull TaskResult result);
}
