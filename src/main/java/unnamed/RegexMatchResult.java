/*
 * Wraps a regex Matcher, refusing null at construction with a NullPointerException.
 */
package unnamed;

import java.util.Objects;
import java.util.regex.Matcher;

public final class RegexMatchResult extends MatchResultBase {
    public final Matcher matcher;

    public RegexMatchResult(Matcher input) {
        Objects.requireNonNull(input);
        this.matcher = input;
    }
}
