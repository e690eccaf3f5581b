package unnamed;

import android.view.View;

/**
 * Keyboard focus helpers of text inputs.
 */
public class InputUtils {

    public static void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    /** Focuses the input and opens the keyboard on it. */
    public static void requestFocus(View view) {
        view.requestFocus();
        KeyboardUtils.showKeyboard(view);
    }
}
