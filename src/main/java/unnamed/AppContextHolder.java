/*
 * Holds one Context in a static field; getContext returns null until setContext or a direct write
 * to the public field stores one.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
