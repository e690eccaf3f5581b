/*
 * Maps signature-check results to fixed integer codes and back.
 */
package unnamed;

/**
 * Status codes about signature.
 */
public enum SignatureStatus {
    DEFAULT(0),
    UNKNOWN_CERT(1),
    TEST_KEYS_REJECTED(2),
    PACKAGE_NOT_FOUND(3),
    GENERIC_ERROR(4);

    public final int code;

    SignatureStatus(int code) {
        this.code = code;
    }

    /**
     * Scans every constant; a code with no match, such as 7 or -1, gives DEFAULT rather than null
     * or an exception.
     */
    public static SignatureStatus fromCode(int code) {
        for (SignatureStatus status : SignatureStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return DEFAULT;
    }
}
