/*
 * Supplies a non-null Lifecycle through the method getScheduler.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import androidx.annotation.NonNull;

public interface SchedulerProvider {

  @NonNull
  Lifecycle getScheduler();
}
