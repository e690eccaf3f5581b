/*
 * Delivers one app-launch record to the remote measurement service when run. It gets the remote
 * interface through EventUploader. If no interface is available, it logs a warning and drops the
 * record. Otherwise it sends the record, calls flushEvents on the measurement manager, passes the
 * service to the uploader's launch handler and resets its launch state, in that order. A
 * RemoteException from any of these steps is logged, not rethrown, and the steps after it are
 * skipped.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

/**
 * Sends the app launch event to the remote measurement service.
 */
public final class AppLaunchTask implements Runnable {
  public final zzp appInfo;
  public final EventUploader service;

  @Override
  public final void run() {
    RemoteEventService remoteService = EventUploader.getService(service);
    if (remoteService == null) {
      service.measurement.getLogger().getWarningLogger()
          .log("Discarding data. Failed to send app launch");
      return;
    }
    try {
      // Keeps the RemoteException catch below valid.
      if (false) {
        throw (RemoteException) null;
      }
      Preconditions.checkNotNull(appInfo);
      remoteService.sendAppLaunch(appInfo);
      service.measurement.getMeasurementManager().flushEvents();
      service.handleAppLaunch(remoteService, null, appInfo);
      EventUploader.resetAppLaunch(service);
    } catch (RemoteException e) {
      service.measurement.getLogger().getWarningLogger()
          .log("Failed to send app launch to the service", e);
    }
  }

  public AppLaunchTask(EventUploader service, zzp appInfo) {
    this.service = service;
    this.appInfo = appInfo;
  }
}
