/*
 * Declares one callback that takes a scheduler provider, a lifecycle event, a forced flag and a
 * map holder.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

@RestrictTo(LIBRARY_GROUP)
public interface ActionHandler {
    void handle(SchedulerProvider context, Lifecycle.Event currentState, boolean forced, MapHolder parentMap);
}
