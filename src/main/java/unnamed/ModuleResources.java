/*
 * Returns module Resources for a context by delegating to ModuleLoaderBase.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.RecentlyNonNull;

public final class ModuleResources extends ModuleLoaderBase {

    @RecentlyNonNull
    public static Resources getModuleResources(@RecentlyNonNull Context context) {
        return ModuleLoaderBase.getModuleResources(context);
    }
}
