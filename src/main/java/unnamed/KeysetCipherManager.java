/*
 * Builds a KeysetCipherPrimitive from a ProtoKeyset by resolving two primitives from freshly
 * created registries: a BytesTransform for the transform key and a KeyedCipher for the cipher key.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Creates a {@link KeysetCipherPrimitive} from a keyset.
 */
public final class KeysetCipherManager extends KeyManager {
    public KeysetCipherManager(Class wrappedPrimitiveClass) {
        super(wrappedPrimitiveClass);
    }

    @Override
    public final Object createPrimitive(Object protoKeyset)
            throws GeneralSecurityException {
        // Input of another type throws ClassCastException rather than GeneralSecurityException.
        ProtoKeyset keyset = (ProtoKeyset) protoKeyset;

        KeyTypeRegistry transformRegistry = new KeyTypeRegistry();
        BytesTransform tf = transformRegistry.getPrimitive(keyset.getTransformKey(), BytesTransform.class);

        // Initialize the cipher primitive
        CipherRegistry cipherRegistry = new CipherRegistry();
        KeyedCipher cipher = cipherRegistry
                .getPrimitive(keyset.getCipherKey(), KeyedCipher.class);
        // The length comes from the cipher key's parameters and is handed to the primitive
        // alongside both resolved parts.
        int available = keyset.getCipherKey().getParams().getLength();

        return new KeysetCipherPrimitive(tf, cipher, available);
    }
}
