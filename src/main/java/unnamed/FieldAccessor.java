/*
 * Abstract access to lists held by an object and addressed by a long. There are two shared
 * instances, built from SingleFieldSchema and ListFieldSchema and returned by the static getters.
 */
package unnamed;

import java.util.List;

public abstract class FieldAccessor {
    public static final FieldAccessor SINGLE = new SingleFieldSchema(null);
    public static final FieldAccessor REMOVE_ALL = new ListFieldSchema(null);

    public static FieldAccessor getRemoveAll() {
        return REMOVE_ALL;
    }

    public static FieldAccessor getSingle() {
        return SINGLE;
    }

    public abstract <L> List<L> getList(Object obj, long j);

    public abstract void makeImmutable(Object obj, long j);

    public abstract <L> void mergeList(Object obj, Object obj2, long j);

    public FieldAccessor() {
    }
}
