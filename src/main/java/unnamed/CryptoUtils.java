/*
 * Provides passphrase-based AES encryption of strings, plus Base64, digest, stream-reading and
 * quote-aware splitting helpers. encrypt and decrypt form a pair. Each hashes the passphrase into
 * a key with deriveKey and uses the shared zeroIv. Each then runs AES/CBC/PKCS7Padding through
 * encryptBytes or decryptBytes, with NO_WRAP Base64 as the text form of the ciphertext. The
 * remaining helpers are independent static methods and keep no state.
 */
package unnamed;

import android.util.Base64;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class CryptoUtils {

    /**
     * Sixteen bytes, one AES block, as CBC needs for an IV; encrypt and decrypt both pass this
     * array, so their outputs pair up when the passphrase matches.
     */
    public static final byte[] zeroIv = {0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};

    public static String decrypt(String hash, String encrypted) throws GeneralSecurityException {
        try {
            SecretKeySpec keyspec = deriveKey(hash);
            byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] clearBytes = decryptBytes(keyspec, zeroIv, encryptedBytes);
            return new String(clearBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * iv must be 16 bytes and keyspec an AES key of 16, 24 or 32 bytes; ciphertext whose length is
     * not a multiple of 16 makes doFinal throw IllegalBlockSizeException.
     */
    public static byte[] decryptBytes(SecretKeySpec keyspec, byte[] iv, byte[] encryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, new IvParameterSpec(iv));
        return cipher.doFinal(encryptedBytes);
    }

    public static String encrypt(String hash, String cleartext) throws GeneralSecurityException {
        try {
            byte[] clearTextBytes = cleartext.getBytes("UTF-8");
            byte[] encryptedBytes = encryptBytes(deriveKey(hash), zeroIv, clearTextBytes);
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * PKCS7 padding always adds 1 to 16 bytes, so 5 bytes of cleartext encrypt to 16 bytes and
     * exactly 16 bytes encrypt to 32.
     */
    public static byte[] encryptBytes(SecretKeySpec keyspec, byte[] iv, byte[] clearText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(iv));
        return cipher.doFinal(clearText);
    }

    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String decodeBase64ToString(String base64) {
        byte[] bytes = decodeBase64(base64);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * DEFAULT breaks lines every 76 output characters and ends with a newline, so this text
     * differs from the single-line NO_WRAP output of encrypt.
     */
    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String toBase64(byte[] bytes) {
        return encodeBase64(bytes);
    }

    public static String hash(String message) {
        return md5Hex(message);
    }

    public static String readAll(InputStream inputStream) {
        // "\\A" khớp với đầu input nên next() trả về toàn bộ stream
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /**
     * Reads the stream to its end and returns the bytes as standard Base64 with no line breaks, or
     * null if reading fails in any way.
     */
    public static String readStream(InputStream stream) {
        try {
            BufferedSource bSource = Okio.buffer(Okio.source(stream));
            ByteString byteString = bSource.readByteString();
            return byteString.base64();
        } catch (Exception e) {
            return null;
        }
    }

    public static SecretKeySpec deriveKey(String hash) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = hash.getBytes(StandardCharsets.UTF_8);
        digest.update(bytes, 0, bytes.length);
        byte[] keyBytes = digest.digest();
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Returns lowercase hex of the MD5 of message encoded in the platform default charset, or an
     * empty string if MD5 is unavailable.
     */
    public static String md5Hex(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] hash = md.digest();
            // Signum 1 keeps the value positive; toString(16) drops leading zeros, so a digest
            // whose first byte is 0x0f gives 31 digits rather than 32.
            BigInteger bigInt = new BigInteger(1, hash);
            digest = bigInt.toString(16);
        } catch (NoSuchAlgorithmException e) {
        }
        return digest;

    }


    /**
     * Split string thường
     */
    public static List<String> splitOutsideQuotes(String string, char ddelimiter) {
        // Splits on ddelimiter except between double quotes. Quote characters stay in the item and
        // each item is trimmed. Runs of delimiters add nothing, so with ',' the input a,,"x,y", b
        // gives a, "x,y" and b.
        List<String> out = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        boolean inQuotes = false;

        char[] cArr = string.toCharArray();

        // Duyệt qua các chuỗi
        for (int i = 0; i < string.length(); i++) {
            if (cArr[i] == '\"') {
                inQuotes = !inQuotes;
            }
            if (cArr[i] != ddelimiter || inQuotes) {
                sb.append(cArr[i]);
            } else {
                // Add item
                if (sb.length() > 0) {
                    out.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            }
        }
        // Item cuối
        if (sb.length() > 0) {
            out.add(sb.toString().trim());
        }

        return out;
    }


}
