/*
 * Shows a checkable view's state by setting its checked flag and by tinting and selecting its
 * icon. When checked, the tint is a theme color or a caller-given color; otherwise it is the light
 * primary text color.
 */
package unnamed;

import android.widget.ImageView;

import com.cyvivia.app.R;

public class CheckedStyles {
    public static void applyCheckedState(CheckableView viewStub, boolean checked) {
        viewStub.setChecked(checked);
        ImageView iconView = viewStub.getIconView();
        iconView.setColorFilter(checked ? ThemeUtils.resolveColor(R.attr.colorButtonPrimary) : ThemeUtils.resolveColor(R.attr.colorTextPrimaryLight));
        iconView.setSelected(checked);
    }

    /**
     * shouldCheckColor is applied as a color value directly, with no theme lookup.
     */
    public static void applyCheckedStateWithColor(CheckableView viewStub, boolean checked, int shouldCheckColor) {
        viewStub.setChecked(checked);
        ImageView iconView = viewStub.getIconView();
        iconView.setColorFilter(checked ? shouldCheckColor : ThemeUtils.resolveColor(R.attr.colorTextPrimaryLight));
        iconView.setSelected(checked);
    }
}
