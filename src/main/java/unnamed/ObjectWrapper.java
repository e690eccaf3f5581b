/*
 * Binder interface with the usual Stub and Proxy pair. asInterface returns the local
 * implementation when the binder answers queryLocalInterface for the shared descriptor. Otherwise
 * it wraps the remote binder in a Proxy. Stub and Proxy register the same descriptor string so
 * both sides of the binder match.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public interface ObjectWrapper extends IInterface {
    
    public static class Stub extends BaseStub implements ObjectWrapper
    {
        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder binder) {
            ObjectWrapper objectWrapper;
            // A null binder yields null.
            if (binder == null) {
                objectWrapper = null;
            } else {
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                if (queryLocalInterface instanceof ObjectWrapper) {
                    objectWrapper = (ObjectWrapper)queryLocalInterface;
                } else {
                    objectWrapper = new Proxy(binder);
                }
            }
            return objectWrapper;
        }
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static final class Proxy extends BaseProxy implements ObjectWrapper
        {
            public Proxy(final IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
