package org.valdavio.mammoth.internal.util;

import java.io.IOException;

import unnamed.ThrowingSupplier;

public class PassThroughException extends RuntimeException {
    // Runs the supplier and rethrows a wrapped IOException as the original exception.
    public static <T> T a(ThrowingSupplier<T, IOException> supplier) throws IOException {
        try {
            return supplier.get();
        } catch (PassThroughException exception) {
            throw exception.a;
        }
    }

    // Runs the supplier and wraps any IOException so it can pass unchecked.
    public static <T> T b(ThrowingSupplier<T, IOException> supplier) {
        try {
            return supplier.get();
        } catch (IOException exception) {
            throw new PassThroughException(exception);
        }
    }

    public PassThroughException(IOException cause) {
        super(cause);
        this.a = cause;
    }

    public final IOException a;
}
