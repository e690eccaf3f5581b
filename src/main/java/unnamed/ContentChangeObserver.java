package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A {@link ContentObserver} that notifies its owner when the observed content changes.
 */
public final class ContentChangeObserver extends ContentObserver {

    /**
     * Every change is forwarded, including self changes, because selfChange is not checked.
     */
    public final ContentWatcher callback;

    public ContentChangeObserver(ContentWatcher callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public final void onChange(boolean selfChange) {
        callback.onContentChanged();
    }
}
