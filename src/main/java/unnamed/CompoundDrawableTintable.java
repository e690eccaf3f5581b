/*
 * Contract for views whose compound drawables take a tint list and a tint mode; both setters
 * accept null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.Nullable;

public interface CompoundDrawableTintable {
    void setSupportCompoundDrawablesTintList(@Nullable ColorStateList tint);

    void setSupportCompoundDrawablesTintMode(@Nullable PorterDuff.Mode tintMode);
}
