/*
 * Computes a value from the owner, stores it in a shared AtomicReference and wakes one thread
 * waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncResultRunnable implements Runnable {

	public final AtomicReference resultRef;
	public final AnalyticsLogger owner;

	public SyncResultRunnable(AnalyticsLogger owner, AtomicReference result) {
		this.owner = owner;
		this.resultRef = result;
	}

	@Override
	public final void run() {

		synchronized (this.resultRef) {

			try {
				this.resultRef.set(this.owner.a.z().t(this.owner.a.e().p(), KeyHolder.N));
			} finally {
				// Being in finally, a waiter is woken even if the lookup throws, and then the
				// reference keeps its old value.
				this.resultRef.notify();
			}

		}

	}

}
