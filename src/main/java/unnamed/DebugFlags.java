/*
 * A single global mutable flag, read through a static getter.
 */
package unnamed;

@Deprecated
public class DebugFlags {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
