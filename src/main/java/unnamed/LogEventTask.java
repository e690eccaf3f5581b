/*
 * Deferred task that logs one event through the measurement service. It captures the event's
 * strings, params, flags and an optional timestamp when built, and forwards them on execute.
 */
package unnamed;

import android.os.Bundle;

public final class LogEventTask extends SdkTask {

  public final MeasurementSdk sdk;
  public final Long timestamp;
  public final String name;
  public final String str;
  public final Bundle params;
  public final boolean recordInternal;
  public final boolean recordRealtime;

  public LogEventTask(
      MeasurementSdk sdk,
      Long timestamp,
      String str,
      String str2,
      Bundle bundle,
      boolean recordInternal,
      boolean recordRealtime) {
    super(sdk, true);
    this.sdk = sdk;
    this.timestamp = timestamp;
    // The first string argument becomes name and the second becomes str; logEvent receives them in
    // that order.
    this.name = str;
    this.str = str2;
    this.params = bundle;
    this.recordInternal = recordInternal;
    this.recordRealtime = recordRealtime;
  }

  @Override
  public final void execute() {
    // A null timestamp falls back to the inherited creationTimeMillis instead of the time the task
    // runs.
    long longValue =
        timestamp == null ? creationTimeMillis : timestamp.longValue();
    MeasurementService service = MeasurementSdk.getService(sdk);
    // The service is asserted non-null before logEvent is called on it.
    Asserts.checkNotNull(service);
    service.logEvent(name, str, params, recordInternal, recordRealtime, longValue);
  }
}
