/*
 * Delegates the validation of a string to StringChecks.test and returns its result.
 */
package unnamed;

public final class StringValidator {

  public static boolean isValid(String s) {
    return StringChecks.test(s);
  }

}
