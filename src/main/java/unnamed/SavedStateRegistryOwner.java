/*
 * A SchedulerProvider that also exposes an AndroidX SavedStateRegistry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateRegistryOwner extends SchedulerProvider {
  @NonNull
  SavedStateRegistry getSavedStateRegistry();
}
