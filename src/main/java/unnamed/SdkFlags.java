/*
 * Holds one mutable public enabled flag; both the class and the field carry KeepForSdk.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class SdkFlags {
    @KeepForSdk
    public boolean enabled;
}
