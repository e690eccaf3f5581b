/*
 * Returns the int-cast value of nx1.r() through the f52 zza hook.
 */
package unnamed;

public final class ClockSupplier implements f52 {

    public static final f52 instance = new ClockSupplier();

    @Override
    public final Object zza() {
        h52<Long> b = j52.b;
        return (int)nx1.r();
    }
}
