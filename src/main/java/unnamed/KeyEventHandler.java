package unnamed;

import android.view.KeyEvent;

/**
 * A fragment that wants the key events of its ThemeActivity first; true means handled.
 */
public interface KeyEventHandler {
    boolean dispatchKeyEvent(KeyEvent event);
}
