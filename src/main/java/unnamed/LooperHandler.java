/*
 * Handler bound to the given Looper, adding nothing else.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler
{
    public LooperHandler(final Looper looper) {
        super(looper);
    }
}
