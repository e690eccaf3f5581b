/*
 * Runnable that, when run, builds an event from the stored name, origin and parameters using the
 * owner's measurement utilities and clock. It then passes that event to the measurement host's
 * logEvent together with the original name. All fields are fixed at construction, so the task can
 * be queued and run later.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzas;

public final class EventLogTask implements Runnable {

    public final String eventName;

    public final Bundle params;

    public final String origin;

    public final AnalyticsEventLogger owner;

    public EventLogTask(AnalyticsEventLogger owner, String eventName, String origin, Bundle params) {
        this.owner = owner;
        this.eventName = eventName;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public final void run() {
        AnalyticsEventLogger logger = this.owner;
        String name = this.eventName;
        String eventOrigin = this.origin;
        Bundle eventParams = this.params;
        // The timestamp is read when the task runs, not when it was constructed.
        zzas event = logger.measurement.getUtils().createEvent(name, eventOrigin, eventParams, "auto", logger.measurement.getClock().currentTimeMillis(), false, false);
        MeasurementHost host = logger.measurement;
        Preconditions.checkNotNull(event);
        host.logEvent(event, this.eventName);
    }
}
