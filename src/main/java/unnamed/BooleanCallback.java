/*
 * Receives a single boolean result through one callback method.
 */
package unnamed;

public interface BooleanCallback {
  void onResult(boolean result);
}
