/*
 * Holds one process-wide ContextCache that is created lazily on the first request and returned for
 * every later one.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
public class ContextSingleton {
    public static ContextSingleton instance = new ContextSingleton();

    @Nullable
    public ContextCache cache = null;

    @KeepForSdk
    @RecentlyNonNull
    public static ContextCache getInstance(@RecentlyNonNull Context context) {
        return instance.getOrCreate(context);
    }

    @VisibleForTesting
    public final synchronized ContextCache getOrCreate(Context context) {
        // Because the method is synchronized, creation happens once, and later callers get the
        // first cache whatever context they pass.
        if(this.cache == null) {
            // Preferring the application context keeps the cache from holding a shorter-lived
            // context such as an activity.
            if(context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }

            this.cache = new ContextCache(context);
        }

        return this.cache;
    }
}
