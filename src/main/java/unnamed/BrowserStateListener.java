package unnamed;

import android.view.KeyEvent;

/**
 * Key events the browser screen gets from its activity.
 */
public interface BrowserStateListener {

    boolean dispatchKeyEvent(KeyEvent event);
}
