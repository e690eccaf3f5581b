/*
 * Manages list-typed fields that are read and written at raw offsets through UnsafeFields.
 * mutableListAt is the core: it returns a list that can take more elements, swapping a fresh or
 * copied list into the field when the current one is empty or read-only. getList and mergeList
 * build on it. makeImmutable does the reverse, swapping in a read-only form or freezing the list
 * in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldHandler extends FieldAccessor {
    /**
     * Runtime class of the wrapper that Collections.unmodifiableList returns for an empty list;
     * instances of it or its subclasses count as read-only wrappers.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    /**
     * size is the extra capacity to reserve. An empty current list is always replaced by a new
     * empty list of matching kind. For a read-only wrapper holding 3 elements and a size of 10, an
     * ArrayList of capacity 13 holding those 3 is stored and returned. Other modifiable lists come
     * back unchanged.
     */
    public static <L> List<L> mutableListAt(Object object, long offset, int size) {
        Object obj = UnsafeFields.getObject(object, offset);
        Object mutableCopyWithCapacity;
        if (((List) obj).isEmpty()) {
            if (obj instanceof ViewableStringList) {
                mutableCopyWithCapacity = new GrowableStringList(size);
            } else if (!(obj instanceof PrimitiveCollection) || !(obj instanceof CopyableList)) {
                mutableCopyWithCapacity = new ArrayList<>(size);
            } else {
                mutableCopyWithCapacity = ((CopyableList) obj).copyWithCapacity(size);
            }
            UnsafeFields.putObject(object, offset, mutableCopyWithCapacity);
        } else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(obj.getClass())) {
                ArrayList arrayList = new ArrayList(((List) obj).size() + size);
                arrayList.addAll((List) obj);
                mutableCopyWithCapacity = arrayList;
                UnsafeFields.putObject(object, offset, mutableCopyWithCapacity);
            } else if (obj instanceof StringListContainer) {
                GrowableStringList stringList = new GrowableStringList(((List) obj).size() + size);
                stringList.addAll(stringList.size(), (StringListContainer) obj);
                UnsafeFields.putObject(object, offset, stringList);
                mutableCopyWithCapacity = stringList;
            } else if ((obj instanceof PrimitiveCollection) && (obj instanceof CopyableList)) {
                CopyableList copyable = (CopyableList) obj;
                mutableCopyWithCapacity = obj;
                if (!copyable.isModifiable()) {
                    CopyableList copy = copyable.copyWithCapacity(((List) obj).size() + size);
                    UnsafeFields.putObject(object, offset, copy);
                    mutableCopyWithCapacity = copy;
                }
            } else {
                mutableCopyWithCapacity = obj;
            }
        }
        return (List) mutableCopyWithCapacity;
    }

    @Override
    public final <L> List<L> getList(Object object, long offset) {
        // Reserves room for 10 more elements whenever a copy is needed.
        return mutableListAt(object, offset, 10);
    }

    /**
     * Read-only wrappers are left as they are. Primitive copyable lists are frozen in place
     * without rewriting the field. String view lists swap in their unmodifiable view, and anything
     * else is wrapped by Collections.unmodifiableList.
     */
    @Override
    public final void makeImmutable(Object object, long offset) {
        Object obj;
        List list = (List) UnsafeFields.getObject(object, offset);
        if (list instanceof ViewableStringList) {
            obj = ((ViewableStringList) list).getUnmodifiableView();
        } else if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            if ((list instanceof PrimitiveCollection) && (list instanceof CopyableList)) {
                CopyableList copyable = (CopyableList) list;
                if (copyable.isModifiable()) {
                    copyable.makeImmutable();
                    return;
                }
                return;
            }
            obj = Collections.unmodifiableList(list);
        } else {
            return;
        }
        UnsafeFields.putObject(object, offset, obj);
    }

    /**
     * Appends the source elements when both lists are non-empty. If the destination was empty, the
     * field ends up holding the source list object itself rather than a copy. If the source is
     * empty, the field holds the destination's now-mutable list.
     */
    @Override
    public final <E> void mergeList(Object dstObject, Object srcObject, long offset) {
        List list = (List) UnsafeFields.getObject(srcObject, offset);
        List mutableListAt = mutableListAt(dstObject, offset, list.size());
        int size = mutableListAt.size();
        int size2 = list.size();
        if (size > 0 && size2 > 0) {
            mutableListAt.addAll(list);
        }
        if (size > 0) {
            list = mutableListAt;
        }
        UnsafeFields.putObject(dstObject, offset, list);
    }

    public ListFieldHandler(ListSchemaToken token) {
        super(null);
    }
}
