/*
 * Filter that matches no type, so createAdapter, which throws, is not expected to be reached.
 */
package unnamed;

public final class NoOpClassFactory implements ReflectionFilter {
  @Override
  public final boolean shouldHandle(Class<?> type) {
    return false;
  }

  @Override
  public final ItemSource createAdapter(Class<?> c) {
    throw new IllegalStateException("This should never be called.");
  }
}
