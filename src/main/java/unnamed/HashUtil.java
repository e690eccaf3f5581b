/*
 * Hashes a key with SHA-256, maps each digest byte to one char and lowercases ASCII capitals.
 * Returns null when SHA-256 is unavailable.
 */
package unnamed;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
	public static String hashKey(ContextAccessor ca, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// getBytes uses the platform default charset, so the digest of a non-ASCII key depends
			// on that charset.
			byte[] hashedBytes = digest.digest(key.getBytes());
			// The raw digest bytes are decoded as ISO-8859-1, one char per byte.
			String hash = new String(hashedBytes, StandardCharsets.ISO_8859_1);

			final int n = hash.length();
			char ch;

			for (int i = 0; i < n; i++) {
				ch = hash.charAt(i);
				// The char array is copied only at the first capital, and the inner loop converts
				// the rest from there. For A to Z, toggling bit 0x20 gives the lower-case letter;
				// a hash with no capitals is returned as is.
				if (AsciiUtils.isUpperCase(ch)) {
					char[] array = hash.toCharArray();
					while (i < n) {
						ch = array[i];
						if (AsciiUtils.isUpperCase(ch)) {
							array[i] = (char) (ch ^ 0x20);
						}
						i++;
					}
					return String.valueOf(array);
				}
			}

			return hash;
		} catch (NoSuchAlgorithmException ex) {
			ContextAccessor.logger.error("Failed to get SHA-256 MessageDigest");
		}
		return null;
	}
}
