/*
 * Holds an int of flags, a NetworkConfig and two fi1 keys, with one shared DEFAULT_INSTANCE that
 * the static initializer passes to g. Callers write values through static setters that take the
 * target message as their first argument, and read them through instance getters. newBuilder and
 * parseFrom both start from DEFAULT_INSTANCE, and l maps a numeric code to a result.
 */
package unnamed;

public final class DeviceConfig extends gj1<DeviceConfig, Builder> implements pv0 {
   private static final DeviceConfig DEFAULT_INSTANCE = new DeviceConfig();
   private int flags;
   private NetworkConfig network;
   private fi1 primaryKey;
   /**
    * The chained assignment runs right to left, so primaryKey is set to fi1.o first and
    * secondaryKey then copies it; both keys start as the same fi1.o value.
    */
   private fi1 secondaryKey = primaryKey = fi1.o;

   public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.m();
   }

   public static DeviceConfig parseFrom(fi1 data, ui1 extensionRegistry) {
      return q(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static DeviceConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void clearFlags(DeviceConfig message, int value) {
      message.flags = 0;
   }

   public static void setNetwork(DeviceConfig message, NetworkConfig network) {
      // The getClass call throws NullPointerException for a null network before any field changes,
      // unlike the key setters, which store whatever they are given.
      network.getClass();
      message.network = network;
   }

   public static void setPrimaryKey(DeviceConfig message, fi1 primaryKey) {
      message.primaryKey = primaryKey;
   }

   public static void setSecondaryKey(DeviceConfig message, fi1 secondaryKey) {
      message.secondaryKey = secondaryKey;
   }

   public static DeviceConfig defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final fi1 getPrimaryKey() {
      return this.primaryKey;
   }

   public final fi1 getSecondaryKey() {
      return this.secondaryKey;
   }

   public final int getFlags() {
      return this.flags;
   }

   public final NetworkConfig getNetwork() {
      NetworkConfig network = this.network;
      // An unset network reads back as NetworkConfig's default instance, so this getter never
      // returns null even though the field can be null.
      return network == null ? NetworkConfig.getDefaultInstance() : network;
   }

   /**
    * Subtracting 1 first gives this mapping: code 1 returns byte 1, code 3 returns the result of
    * f, code 4 a new DeviceConfig, code 5 a new Builder and code 6 DEFAULT_INSTANCE. Any other
    * code, including 2, returns null.
    */
   @Override
   public final Object l(int method, Object arg0, Object arg1) {
      method -= 1;
      if (method != 0) {
         if (method != 2) {
            if (method != 3)
               return method != 4 ? (method != 5 ? null : DEFAULT_INSTANCE) : new Builder(null);
            else
               return new DeviceConfig();
         } else {
            Object[] objects = new Object[]{"", "", "", ""};
            return f(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }

   static {
      g(DeviceConfig.class, DEFAULT_INSTANCE);
   }
}
