/*
 * Joins items into one string with the separator between them, never before the first item or
 * after the last. joinIterable and joinIterator build a StringBuilder and go through
 * appendToBuilder, which calls appendTo. Each item passes through toCharSequence, so a null item
 * throws NullPointerException. ofChar is a shortcut for a one-character separator.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.util.Iterator;

@GwtCompatible
public class SeparatorJoiner {
    public final String separator;

    public SeparatorJoiner(String separator) {
        Preconditions.checkNotNull(separator);
        this.separator = separator;
    }

    public static SeparatorJoiner ofChar(char separator) {
        return new SeparatorJoiner(String.valueOf(separator));
    }

    @CanIgnoreReturnValue
    public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
        Preconditions.checkNotNull(appendable);
        // An empty iterator appends nothing, so joining an empty list gives "". With ", " and the
        // items [1, "a", 2], the result is "1, a, 2".
        if (parts.hasNext()) {
            appendable.append(this.toCharSequence(parts.next()));

            while (parts.hasNext()) {
                appendable.append(this.separator);
                appendable.append(this.toCharSequence(parts.next()));
            }
        }

        return appendable;
    }

    @CanIgnoreReturnValue
    public final StringBuilder appendToBuilder(StringBuilder builder, Iterator<?> parts) {
        try {
            appendTo(builder, parts);
            return builder;
        } catch (IOException impossible) {
            // StringBuilder never throws IOException, so this branch only turns the checked
            // exception from appendTo into an unchecked one.
            throw new AssertionError(impossible);
        }
    }

    public final String joinIterable(Iterable<?> parts) {
        return this.joinIterator(parts.iterator());
    }

    public final String joinIterator(Iterator<?> parts) {
        StringBuilder stringBuilder = new StringBuilder();
        this.appendToBuilder(stringBuilder, parts);
        return stringBuilder.toString();
    }

    public CharSequence toCharSequence(Object o) {
        Preconditions.checkNotNull(o);
        // A CharSequence is appended as it is; any other item uses its toString().
        return o instanceof CharSequence ? (CharSequence) o : o.toString();
    }
}
