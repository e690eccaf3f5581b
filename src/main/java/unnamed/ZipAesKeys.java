/*
 * Derives and splits key material for AES-encrypted zip entries. deriveKey runs PBKDF2 with
 * HMAC-SHA1 over the password and salt, and the other helpers cut the result into the encryption
 * key, the MAC key and a 2-byte password verifier, which lie in that order.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public class ZipAesKeys {

    public static byte[] deriveKey(byte[] saltBytes, char[] password, AesStrength aesKeyStrength) throws ZipException {
        Pbkdf2Params prf = new Pbkdf2Params("HmacSHA1", "ISO-8859-1", saltBytes, 1000);
        Pbkdf2Deriver pbkdf2PasswordBasedCrypto = new Pbkdf2Deriver(prf);
        int keyLength = aesKeyStrength.getKeyLength();
        int macLength = aesKeyStrength.getMacLength();
        // Example: with key and MAC lengths of 32 each, 66 bytes are derived and the verifier sits
        // at offsets 64 and 65.
        int derivedKeyLength = keyLength + macLength + 2;

        byte[] derivedKey = pbkdf2PasswordBasedCrypto.deriveKey(password, derivedKeyLength);

        if (derivedKey == null || derivedKey.length != derivedKeyLength) {
            throw new ZipException(String.format("Derived Key invalid for Key Length [%d] MAC Length [%d]",
                    keyLength, macLength));
        }

        return derivedKey;
    }

    public static byte[] extractVerifier(byte[] derivedKey, AesStrength aesKeyStrength) {
        byte[] extractedPasswordVerifier = new byte[2];
        System.arraycopy(derivedKey, aesKeyStrength.getKeyLength() + aesKeyStrength.getMacLength(),
                extractedPasswordVerifier, 0,
                2);

        return extractedPasswordVerifier;
    }

    public static AesBlockEngine extractSalt(byte[] saltBytes, AesStrength aesKeyStrength) {
        byte[] extractedSaltBytes = new byte[aesKeyStrength.getKeyLength()];
        // Uses the first key-length bytes of the array it is given as the block cipher key, so the
        // array must be at least that long.
        System.arraycopy(saltBytes, 0, extractedSaltBytes, 0, aesKeyStrength.getKeyLength());
        return new AesBlockEngine(extractedSaltBytes);
    }

    public static HmacPrf createMac(byte[] derivedKey, AesStrength aesKeyStrength) {
        byte[] macKey = new byte[aesKeyStrength.getMacLength()];
        System.arraycopy(derivedKey, aesKeyStrength.getKeyLength(), macKey, 0, aesKeyStrength.getMacLength());

        HmacPrf mac = new HmacPrf("HmacSHA1");
        mac.init(macKey);

        return mac;
    }

    /**
     * Writes cnt little-endian into bytes 0-3 and zeroes bytes 4-15, so buff needs at least 16
     * bytes; a cnt of 258 gives 02 01 00 00.
     */
    public static void writeCounterBlock(byte[] buff, int cnt) {

        buff[0] = (byte) cnt;
        buff[1] = (byte) (cnt >> 8);
        buff[2] = (byte) (cnt >> 16);
        buff[3] = (byte) (cnt >> 24);
        for (int i = 4; i <= 15; i++) {
            buff[i] = (byte) 0;
        }
    }
}
