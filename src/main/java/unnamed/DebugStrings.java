/*
 * Formats names for diagnostic messages, wrapping them in backticks and showing null as a fixed
 * marker.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class DebugStrings {

	public static final Iterator<?> emptyIterator = Collections.emptyIterator();

	public static String quote(String s) {
		return (s == null ? "[null]" : new StringBuilder(2 + s.length()).append('`').append(s).append('`').toString());
	}

	public static String describeClass(Class<?> clazz) {

		if (clazz == null) {
			return "[null]";
		}
		int dim = 0;
		// Strips array dimensions, e.g. String[][] gives dim 2 and component String, rendered as
		// `java.lang.String[][]`.
		while (clazz.isArray()) {
			dim++;
			clazz = clazz.getComponentType();
		}

		String name = clazz.isPrimitive() ? clazz.getSimpleName() : clazz.getName();

		if (dim > 0) {
			StringBuilder sb = new StringBuilder(name);
			do {
				sb.append("[]");
			} while (--dim > 0);
			name = sb.toString();
		}

		return quote(name);
	}
}
