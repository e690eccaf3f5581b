/*
 * Makes any reflected member accessible by calling setAccessible(true) directly.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor extends AccessorBase {
  @Override
  public void makeAccessible(final AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
