/*
 * Creates a KeyPairGenerator for the named algorithm, using the given Provider when one is passed
 * and the default provider lookup when it is null.
 */
package unnamed;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements CipherProvider {

    @Override
    public final Object a(String str, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return KeyPairGenerator.getInstance(str);
        }
        return KeyPairGenerator.getInstance(str, provider);
    }
}
