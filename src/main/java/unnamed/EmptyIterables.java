/*
 * Holds one shared empty Iterable and one shared empty Iterator, with accessors that cast them to
 * whatever element type the caller needs.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterables {

  public static final Iterator<Object> emptyIterator = new EmptyIterator();

  public static final Iterable<Object> emptyIterable = new EmptyIterable();

  @SuppressWarnings("unchecked")
  public static <T> Iterable<T> getEmptyIterable() {
    return (Iterable<T>) emptyIterable;
  }

  public static Iterator getEmptyIterator() {
    return emptyIterator;
  }
}
