/*
 * Merges two strings by alternating characters, starting with the first string.
 */
package unnamed;

public final class StringInterleaver {

	public static String interleave(String first, String second) {

		int lengthDiff = first.length() - second.length();

		// first must be equal in length or one longer, e.g. "ace" and "bd" give "abcde".
		if (lengthDiff < 0 || lengthDiff > 1) {
			throw new IllegalArgumentException("Invalid input received");
		}

		StringBuilder builder = new StringBuilder(first.length() + second.length());

		for (int i = 0; i < first.length(); i++) {

			builder.append(first.charAt(i));

			if (second.length() > i) {
				builder.append(second.charAt(i));
			}

		}

		return builder.toString();
	}

}
