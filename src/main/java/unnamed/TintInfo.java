/*
 * Holds a tint colour list and a blend mode, each with a flag saying whether it was set; clear
 * resets all four fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TintInfo {
    public ColorStateList tintList;
    public boolean hasTintList;

    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;

    public void clear() {
        tintList = null;
        hasTintMode = false;
        tintMode = null;
        hasTintList = false;
    }
}
