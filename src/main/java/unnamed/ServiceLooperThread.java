/*
 * Runs a Looper on its own thread for a DriveEventService, signalling the creator's latch once
 * setup is done.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.drive.events.DriveEventService;

import java.util.concurrent.CountDownLatch;

public final class ServiceLooperThread extends Thread {

    public final DriveEventService service;
    public final CountDownLatch latch;

    public ServiceLooperThread(DriveEventService service, CountDownLatch latch) {
        this.service = service;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            Looper.prepare();
            service.p = new DriveEventService.a(service, null);
            service.q = false;
            // Counted down after the service fields are set, so a thread waiting on the latch sees
            // them assigned.
            latch.countDown();
            // Blocks here until the looper quits.
            Looper.loop();
        } finally {
            // Runs whether the loop ends or throws, counting down the latch that
            // DriveEventService.h returns for the service whenever it is non-null.
            if (DriveEventService.h(service) != null) {
                DriveEventService.h(service).countDown();
            }
        }
    }
}
