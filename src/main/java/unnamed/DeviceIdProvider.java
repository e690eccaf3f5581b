/*
 * Returns the value of yy1.d() through the f52 zza hook.
 */
package unnamed;

public final class DeviceIdProvider implements f52 {

    public static final f52 instance = new DeviceIdProvider();

    @Override
    public final Object zza() {
        h52<Long> b = j52.b;
        return yy1.d();
    }
}
