/*
 * A single-method contract that reports whether a flag is on.
 */
package unnamed;

public interface FeatureFlag {
  boolean isEnabled();
}
