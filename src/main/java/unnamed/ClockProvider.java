/*
 * Singleton f52 whose zza returns the result of gy1.b().
 */
package unnamed;

public final class ClockProvider implements f52 {
   public static final f52 INSTANCE = new ClockProvider();

   @Override
   public final Object zza() {
      h52<Long> flag = j52.b;
      return gy1.b();
   }
}
