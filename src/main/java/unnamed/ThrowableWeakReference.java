/*
 * Weak reference to a Throwable whose equality follows the referent's identity. hashCode is the
 * identity hash taken at construction, so it stays the same after the Throwable is collected. Two
 * references are equal when they are the same object, or when their hashes match and get() returns
 * the same referent for both.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A ".equals()"- and "hashCode"-compatible weak reference.
 *
 */

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);

        identityHash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && o.getClass() == ThrowableWeakReference.class) {
            if (this == o) {
                return true;
            }

            ThrowableWeakReference other = (ThrowableWeakReference) o;

            // Once both referents are cleared, get() returns null for each, so two cleared
            // references with equal identity hashes compare equal.
            return this.identityHash == other.identityHash && this.get() == other.get();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
