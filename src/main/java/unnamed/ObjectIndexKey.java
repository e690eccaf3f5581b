/*
 * An immutable key that pairs an object, compared by identity, with an integer index.
 */
package unnamed;

public final class ObjectIndexKey {

  public final Object value;
  public final int index;

  public ObjectIndexKey(Object value, int rIndex) {
    this.value = value;
    this.index = rIndex;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof ObjectIndexKey)) {
      return false;
    }
    ObjectIndexKey other = (ObjectIndexKey) o;
    // Uses reference equality, so two equal but distinct objects give different keys.
    return value == other.value && index == other.index;
  }

  @Override
  public final int hashCode() {
    return System.identityHashCode(value) * 65535 + index;
  }
}
