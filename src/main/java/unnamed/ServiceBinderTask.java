/*
 * Runnable that installs a bound service on a RequestQueue while holding its lock. It wraps the
 * binder in a BinderMessenger, sets queue.a to 2 and calls queue.a(); when the binder is null or
 * wrapping throws, it calls queue.c with 0 and a message instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceBinderTask implements Runnable {

  public final RequestQueue connection;
  public final IBinder binder;

  @Override
  public final void run() {
    RequestQueue queue = connection;
    IBinder service = binder;
    // The lock keeps the field updates and the follow-up call together with respect to other code
    // that locks the queue.
    synchronized (queue) {
      if (service == null) {
        queue.c(0, "Null service connection");
        return;
      }
      try {
        queue.c = new BinderMessenger(service);
      } catch (RemoteException e) {
        queue.c(0, e.getMessage());
        return;
      }
      queue.a = 2;
      queue.a();
    }
  }

  public ServiceBinderTask(RequestQueue connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }
}
