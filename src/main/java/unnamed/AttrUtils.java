package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Theme attribute reads: colours through ThemeUtils, booleans from the given context's theme.
 */
public final class AttrUtils {
    private AttrUtils() {
    }

    public static int getColor(int attr) {
        return ThemeUtils.getAttrColor(attr);
    }

    public static int getAttrColor(int attr) {
        return ThemeUtils.getAttrColor(attr);
    }

    public static int getThemeColor(int attr) {
        return ThemeUtils.getAttrColor(attr);
    }

    public static boolean getBoolean(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    public static boolean getBooleanAttr(Context context, int attr) {
        return getBoolean(context, attr);
    }
}
