/*
 * Immutable value type holding an encoding name; equality and hashing use only the name string, so
 * two instances made from the same name are interchangeable as map keys. fromName builds a new
 * instance on each call, and a null name throws NullPointerException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
  public final String name;

  public Encoding(@NonNull String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  public static Encoding fromName(@NonNull String name) {
    return new Encoding(name);
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (!(o instanceof Encoding)) return false;
    Encoding that = (Encoding) o;
    return this.name.equals(that.name);
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= this.name.hashCode();
    return h;
  }

  @Override
  @NonNull
  public String toString() {
    return "Encoding{"
        + "name=\"" + this.name + "\""
        + "}";
  }
}
