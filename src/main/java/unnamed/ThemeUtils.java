package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.cyvivia.app.App;

/**
 * Reads colour attributes of the app theme (the theme App last applied), and boolean attributes of a
 * context's theme. The several colour method names are the ones the screens call; all resolve the same way.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static Context getThemeContext() {
        return App.getInstance() != null ? App.getInstance() : AppContextHolder.getContext();
    }

    /** The colour of a theme attribute, following a reference to a colour resource. */
    public static int getAttrColor(int attr) {
        Context context = getThemeContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int getColor(int attr) {
        return getAttrColor(attr);
    }

    public static int getThemeColor(int attr) {
        return getAttrColor(attr);
    }

    public static int getColorAttr(int attr) {
        return getAttrColor(attr);
    }

    public static int resolveAttr(int attr) {
        return getAttrColor(attr);
    }

    public static int resolveAttrColor(int attr) {
        return getAttrColor(attr);
    }

    public static int resolveColor(int attr) {
        return getAttrColor(attr);
    }

    public static int resolveColorAttr(int attr) {
        return getAttrColor(attr);
    }

    public static int resolveThemeColor(int attr) {
        return getAttrColor(attr);
    }

    /** A boolean attribute of the given context's theme, false where the theme doesn't set it. */
    public static boolean getBoolean(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
