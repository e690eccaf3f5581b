/*
 * Binder-style callback interface with separate completion and error signals, neither carrying
 * data.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onComplete();

    void onError();
}
