package unnamed;

import android.content.Context;

/**
 * Popup window base of the role switch popup; the same as BasePopup.
 */
public class BasePopupWindow extends BasePopup {

    public BasePopupWindow(Context context) {
        super(context);
    }
}
