/*
 * Runnable that sends one event to the remote service obtained from an AnalyticsService. It then
 * hands the returned bytes to a completion callback through the host's executor. The callback is
 * completed on every path, including when the service is missing or the call throws
 * RemoteException; in those cases the value passed is null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzas;

/**
 * Dispatches an event to the remote service for the given bundle.
 */
public final class RemoteEventTask implements Runnable {
    public final zzas event;
    public final String bundleKey;
    public final CompletionCallback callback;
    public final AnalyticsService service;

    public RemoteEventTask(AnalyticsService service, zzas event, String bundleKey, CompletionCallback callback) {
        this.service = service;
        this.event = event;
        this.bundleKey = bundleKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte[] eventBytes = null;
        try {
            RemoteEventService service = AnalyticsService.getRemoteService(this.service);
            // Returning here still runs the finally block, so the callback receives null after the
            // warning is logged.
            if (service == null) {
                this.service.host.getLogger().warning().log("Discarding data. Failed to send event to service to bundle");
                return;
            }
            eventBytes = service.dispatchEvent(this.event, this.bundleKey);
            // The service is released only after a dispatch that did not throw.
            AnalyticsService.releaseService(this.service);
        } catch (RemoteException e) {
            this.service.host.getLogger().warning().logWithArg("Failed to send event to the service to bundle", e);
        } finally {
            this.service.host.getExecutor().complete(this.callback, eventBytes);
        }
    }
}
