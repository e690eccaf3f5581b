/*
 * Contract with a match test on a non-null value and access to a current value that may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Selector<T> {
    boolean matches(@NonNull T value);

    @Nullable
    T current();
}
