/*
 * Declares a check of a MAC against data that signals failure through GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyedCipher {
  void verify(byte[] data, byte[] mac) throws GeneralSecurityException;
}
