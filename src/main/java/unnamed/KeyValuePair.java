/*
 * AutoValue type with non-null key and value strings; create builds KeyValuePairImpl.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class KeyValuePair {
   @Nonnull
   public abstract String getKey();

   @Nonnull
   public abstract String getValue();

   public static KeyValuePair create(String key, String value) {
      return new KeyValuePairImpl(key, value);
   }
}
