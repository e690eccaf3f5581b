/*
 * Holds an int version and an fi1 payload, with one shared DEFAULT_INSTANCE that the static
 * initializer passes to g. Static setters take the target message as their first argument,
 * instance getters read the fields, and newBuilder and parseFrom both start from DEFAULT_INSTANCE.
 * l maps a numeric code to a result.
 */
package unnamed;

public final class SyncSettings extends gj1<SyncSettings, SyncSettingsBuilder> implements pv0 {
   private static final SyncSettings DEFAULT_INSTANCE = new SyncSettings();
   private int version;
   /**
    * Starts as fi1.o; setPayload stores its argument as given, including null.
    */
   private fi1 payload = fi1.o;

   public static SyncSettingsBuilder newBuilder() {
      return (SyncSettingsBuilder)DEFAULT_INSTANCE.m();
   }

   public static SyncSettings parseFrom(fi1 data, ui1 extensionRegistry) {
      return q(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SyncSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Sets version to 0 whatever value is passed.
    */
   public static void clearVersion(SyncSettings message, int value) {
      message.version = 0;
   }

   public static void setPayload(SyncSettings message, fi1 payload) {
      message.payload = payload;
   }

   public final fi1 getPayload() {
      return this.payload;
   }

   public final int getVersion() {
      return this.version;
   }

   /**
    * After subtracting 1, code 1 returns byte 1, code 3 the result of f, code 4 a new
    * SyncSettings, code 5 a new SyncSettingsBuilder and code 6 DEFAULT_INSTANCE. Any other code,
    * including 2, returns null.
    */
   @Override
   public final Object l(int method, Object arg0, Object arg1) {
      method -= 1;
      if (method != 0) {
         if (method != 2) {
            if (method != 3) {
               if (method != 4) {
                  return method != 5 ? null : DEFAULT_INSTANCE;
               } else {
                  return new SyncSettingsBuilder(null);
               }
            } else {
               return new SyncSettings();
            }
         } else {
            Object[] objects = new Object[]{"", ""};
            return f(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }

   static {
      g(SyncSettings.class, DEFAULT_INSTANCE);
   }
}
