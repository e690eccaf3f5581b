/*
 * On any change notification, sets CacheState's shared changed flag; the handler argument is
 * unused and super receives null.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class CacheChangeObserver extends ContentObserver {
    public CacheChangeObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean z) {
        CacheState.getChangedFlag().set(true);
    }
}
