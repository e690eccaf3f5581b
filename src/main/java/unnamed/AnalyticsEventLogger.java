/*
 * Logs analytics events by queuing an EventLogTask on the measurement host's executor.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsEventLogger implements AnalyticsListener {
    public AnalyticsEventLogger(MeasurementHost analyticsImpl) {
        this.measurement = analyticsImpl;
    }

    public final MeasurementHost measurement;

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        // With an empty app id nothing is queued. A warning goes to the service's error logger
        // when a service exists; otherwise the event is dropped silently.
        if (TextUtils.isEmpty(str)) {
            if (MeasurementHost.getService(measurement) != null) {
                MeasurementHost.getService(measurement).getLogger()
                        .getErrorLogger().warn("AppId not known when logging event", "_err");
                return;
            }
            return;
        }
        measurement.getExecutor()
                .execute(new EventLogTask(this, str, "_err", bundle));
    }
}
