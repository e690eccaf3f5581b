/*
 * Marker singleton whose instances all compare equal and share one hash code taken from the class,
 * so any EmptyObject matches INSTANCE.
 */
package unnamed;

/**
 * Empty object class.
 */
public final class EmptyObject extends EmptyBase {
    public static final EmptyObject INSTANCE = new EmptyObject();

    @Override
    public int hashCode() {
        return EmptyObject.class.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return (this == obj) || (obj instanceof EmptyObject);
    }

    @Deprecated
    public EmptyObject() {
    }
}
