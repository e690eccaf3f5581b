/*
 * Wraps the two PendingIntent factories so every caller gets FLAG_IMMUTABLE added to its own
 * flags.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * PendingIntent factories that mark the intent immutable, which Android 12 and later require.
 */
public final class PendingIntents {

    private PendingIntents() {
    }

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withImmutable(flags));
    }

    public static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent, withImmutable(flags));
    }

    /**
     * From API 23 the flag is ORed in, so flags 0 becomes FLAG_IMMUTABLE; below 23 the flags pass
     * unchanged.
     */
    private static int withImmutable(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
