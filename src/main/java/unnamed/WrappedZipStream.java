package unnamed;

/**
 * Adds no behavior. All reading goes through DecryptingZipStream over the given delegate.
 */
public class WrappedZipStream extends DecryptingZipStream {

    public WrappedZipStream(EncryptedZipEntryStream delegate) {
        super(delegate);
    }

}
