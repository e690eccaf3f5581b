/*
 * Lowercases using the English locale and maps null to an empty string; normalize also trims.
 */
package unnamed;

import java.util.Locale;

public final class StringNormalizer {

	public static String toLowerCase(String value) {
		return value != null ? value.toLowerCase(Locale.ENGLISH) : "";
	}

	public static String normalize(String value) {

		return toLowerCase(value).trim();
	}

}
