/*
 * Base Binder that serves as its own IInterface. It registers itself under the given descriptor,
 * checks incoming user transactions against that descriptor, and hands them to transactInternal
 * for subclasses to decode.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
    public InterfaceBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the user range go to Binder first; unhandled ones still reach transactInternal
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            // enforceInterface throws when the parcel carries a different descriptor, so such
            // calls never reach transactInternal.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return transactInternal(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        // Returns this object itself, so in-process callers get the same instance.
        return this;
    }

    public boolean transactInternal(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
