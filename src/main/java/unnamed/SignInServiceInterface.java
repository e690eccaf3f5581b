/*
 * Binder interface with one remote call that sends a request and delivers its answer to a
 * callback.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zaj;

/**
 * Interface that defines the sign-in service.
 */
public interface SignInServiceInterface extends IInterface {
    void sendRequest(zaj request, ResponseCallback callback) throws RemoteException;
}
