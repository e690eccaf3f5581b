/*
 * Holds one shared integer constant, CONSTANT_VALUE, equal to 2.
 */
package unnamed;

public final class Constants {
  public static final int CONSTANT_VALUE = 2;
}
