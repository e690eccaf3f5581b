/*
 * Returns a javax.crypto Cipher for the given transformation, from the supplied provider or, when
 * provider is null, from the default provider lookup; lookup exceptions propagate to the caller.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CipherFactory implements b81 {
    @Override
    public final Object a(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (provider == null) {
            return Cipher.getInstance(algorithm);
        }
        return Cipher.getInstance(algorithm, provider);
    }
}
