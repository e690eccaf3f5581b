package unnamed;

import android.os.SystemClock;

/**
 * Clock based on {@link SystemClock#elapsedRealtime()}.
 */

public class ElapsedRealtimeClock implements Clock {

  @Override
  public long now() {
    // Milliseconds since boot, including sleep; unaffected by changes to the wall clock.
    return SystemClock.elapsedRealtime();
  }
}
