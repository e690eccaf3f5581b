/*
 * Singleton f52 whose zza returns the result of ex1.b().
 */
package unnamed;

public final class ElapsedClockProvider implements f52 {
   public static final f52 INSTANCE = new ElapsedClockProvider();

   @Override
   public final Object zza() {
      h52<Long> flag = j52.b;
      return ex1.b();
   }
}
