/*
 * Builds a RecordPrimitive from a ProtoRecord by passing its payload's bytes to the constructor.
 */
package unnamed;

import java.security.InvalidKeyException;

/**
 * Creates a {@link RecordPrimitive} from a record.
 */
public final class RecordKeyManager extends KeyManager {
    public RecordKeyManager(Class wrappedPrimitiveClass) {
        super(wrappedPrimitiveClass);
    }

    @Override
    public final Object createPrimitive(Object protoRecord)
            throws InvalidKeyException {
        // Input of another type throws ClassCastException.
        ProtoRecord record = (ProtoRecord) protoRecord;
        RecordValue value = record.getPayload();

        return new RecordPrimitive(value.toBytes());
    }
}
