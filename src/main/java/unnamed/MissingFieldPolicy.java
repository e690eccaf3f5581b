/*
 * Plain enum of five constants, with no fields or methods.
 */
package unnamed;

public enum MissingFieldPolicy {
   SET,
   SKIP,
   FAIL,
   AS_EMPTY,
   DEFAULT;
}
