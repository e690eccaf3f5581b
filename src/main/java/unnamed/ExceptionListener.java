/*
 * Callback that receives a non-null Exception when an operation fails.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ExceptionListener {
    void onFailure(@NonNull Exception exception);
}
