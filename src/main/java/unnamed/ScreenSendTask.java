/*
 * Sends the current screen to the measurement service when run, logging instead when the host has
 * no service. A null screen is sent as id 0 with null name and class; otherwise the cached
 * screen's id, name and class go with the app's package name. A RemoteException is logged and
 * skips the onServiceUsed call that follows a successful send.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenSendTask implements Runnable {
   public final EventUploader host;
   public final CachedValue screen;

   public ScreenSendTask(EventUploader host, CachedValue screen) {
      this.host = host;
      this.screen = screen;
   }

   @Override
   public final void run() {
      RemoteMeasurementService service = EventUploader.getService(this.host);
      if (service == null) {
         this.host.runtime.getLog().error().log("Failed to send current screen to service");
      } else {
         try {
            if (this.screen == null) {
               service.setCurrentScreen(0L, null, null, this.host.runtime.getContext().getPackageName());
            } else {
               service.setCurrentScreen(this.screen.screenId, this.screen.screenName, this.screen.screenClass, this.host.runtime.getContext().getPackageName());
            }

            EventUploader.onServiceUsed(this.host);
         } catch (RemoteException e) {
            this.host.runtime.getLog().error().logWithArg("Failed to send current screen to the service", e);
         }
      }
   }
}
