/*
 * Binder interface whose one call sends a Bundle and gets a Bundle back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteBundleService extends IInterface {

    Bundle exchangeBundle(Bundle bundle);

}
