/*
 * Exposes a constant that is true when the device runs API level 27 or higher, computed once when
 * the interface is initialized.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Api27Check {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    boolean isApi27Plus = (Build.VERSION.SDK_INT >= 27);
}
