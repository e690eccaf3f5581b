/*
 * Stores a SchedulerProvider as a view tag under R.id.view_tree_lifecycle_owner; passing null
 * stores null.
 */
package unnamed;

import androidx.lifecycle.runtime.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LifecycleViews {
    public static void setViewLifecycleOwner(@NonNull View view, @Nullable SchedulerProvider lifecycleOwner) {
        view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner);
    }
}
