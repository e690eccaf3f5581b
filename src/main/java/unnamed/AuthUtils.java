/*
 * Exposes token fetching and clearing as static calls that pass straight to the same-named
 * GoogleAuthUtilBase methods, adding no checks and letting their GoogleAuthException or
 * IOException propagate unchanged.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public final class AuthUtils extends GoogleAuthUtilBase {
    @Deprecated
    public static String getToken(Context context, String str, String str2)
            throws GoogleAuthException, IOException {
        return GoogleAuthUtilBase.getToken(context, str, str2);
    }

    public static void clearToken(Context context, String str)
            throws GoogleAuthException, IOException {
        GoogleAuthUtilBase.clearToken(context, str);
    }

}
