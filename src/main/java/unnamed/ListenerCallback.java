/*
 * Callback that receives the granted names and the denied names, each as a non-null list.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface ListenerCallback {

    void onGranted(@NonNull List<String> rationale);

    void onDenied(@NonNull List<String> rationale);

}
