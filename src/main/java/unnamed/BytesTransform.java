/*
 * One operation that maps a byte array to another byte array and may fail with a
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface BytesTransform
{
    byte[] transform(final byte[] input) throws GeneralSecurityException;
}
