/*
 * Base type for parsers that turn text into a MatchResultBase.
 */
package unnamed;

public abstract class TextParser {
  public abstract MatchResultBase parse(CharSequence text);
}
