/*
 * Client-side binder proxy for the sign-in service. Each call obtains a parcel from the base
 * class, then writes the callback followed by the options. The parcel is sent with the method's
 * own transaction code, so the write order must match what the receiving side reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceProxy extends ProxyBase implements IInterface {

    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void signIn(SignInCallbacks callback, GoogleSignInOptions options) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeCallback(parcel, callback);
        ParcelUtils.writeParcelable(parcel, options);
        transact(102, parcel);
    }

    public final void signOut(SignInCallbacks callback, GoogleSignInOptions options) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeCallback(parcel, callback);
        ParcelUtils.writeParcelable(parcel, options);
        transact(103, parcel);
    }
}
