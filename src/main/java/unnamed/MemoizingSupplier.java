/*
 * Wraps a supplier so the first get calls it once under a lock and later calls return the stored
 * result; initialized is written after value, and its volatile write makes value visible to
 * threads that read it as true. Both fields are transient, so a deserialized copy calls the
 * delegate again.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MemoizingSupplier<T>
        implements Serializable, Supplier<T> {
    public final Supplier<T> delegate;
    public transient volatile boolean initialized;
    @NullableDecl
    public transient T value;

    public MemoizingSupplier(Supplier<T> delegate) {
        // throws NullPointerException for a null delegate
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final T get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T t = delegate.get();
                    value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object delegate = this.delegate;
        java.lang.String valueOf = String.valueOf(initialized ? "<supplier that returned " + value + ">" : delegate);
        // 19 is the length of the fixed text: 18 for Suppliers.memoize( plus 1 for the closing
        // parenthesis.
        return new StringBuilder(19 + valueOf.length()).append("Suppliers.memoize(").append(valueOf).append(")").toString();
    }
}
