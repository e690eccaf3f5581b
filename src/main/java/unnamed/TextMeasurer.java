/*
 * Declares one callback that turns a non-null rectangle into a float measurement.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface TextMeasurer {
    float measure(@NonNull RectF size);
}
