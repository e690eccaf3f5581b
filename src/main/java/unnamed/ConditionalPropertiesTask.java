/*
 * Runnable that fetches conditional properties from a remote event service and publishes them
 * through a shared AtomicReference, then wakes a thread waiting on that reference. When no service
 * is connected, or a RemoteException occurs, it stores an empty list, so the waiter still gets a
 * non-null value. The lock on the reference is held for the whole run, so a waiter never sees a
 * half-written result.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {
    public final EventUploader owner;
    public final AtomicReference resultRef;
    public final String appId;
    public final String origin;
    public final zzp appInfo;

    @Override
    public final void run() {
        // The monitor on resultRef is required for the notify call in finally; without it, notify
        // throws IllegalMonitorStateException.
        synchronized (this.resultRef) {
            try {
                RemoteEventService remoteEventService = EventUploader.A(owner);
                // A null service means there is no connection, so the task logs the failure and
                // stores an empty list rather than leaving the reference unset.
                if (remoteEventService == null) {
                    owner.a.f().o().d("(legacy) Failed to get conditional properties; not connected to service", null, this.appId, this.origin);
                    this.resultRef.set(Collections.emptyList());
                } else {
                    if (TextUtils.isEmpty(null)) {
                        Preconditions.j(this.appInfo);
                        this.resultRef.set(remoteEventService.r(this.appId, this.origin, this.appInfo));
                    } else {
                        this.resultRef.set(remoteEventService.K0(null, this.appId, this.origin));
                    }
                    EventUploader.B(owner);
                }
            } catch (RemoteException e) {
                owner.a.f().o().d("(legacy) Failed to get conditional properties; remote exception", null, this.appId, e);
                this.resultRef.set(Collections.emptyList());
            } finally {
                // Because it sits in finally, the waiter is woken on the success path, on the
                // not-connected path and after a RemoteException.
                this.resultRef.notify();
            }
        }
    }

    public ConditionalPropertiesTask(EventUploader owner, AtomicReference resultRef, String str, String appId, String origin, zzp appInfo) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.appId = appId;
        this.origin = origin;
        this.appInfo = appInfo;
    }
}
