/*
 * Static helpers that walk a collection or array once and treat a null source as empty: the list
 * builders return a fresh mutable list, the index search returns -1 and the loops do nothing. The
 * two sorts work in place on the caller's list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Small list operations: map, filter, index search, iteration with the index, sort.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T, R> List<R> map(Collection<T> list, Function<T, R> mapper) {
        // Each call builds a new list the caller may change; a null source gives an empty list,
        // never null.
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                result.add(mapper.apply(item));
            }
        }
        return result;
    }

    public static <T> List<T> filter(Collection<T> list, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** The index of the first item that passes, or -1. */
    public static <T> int indexOf(List<T> list, Predicate<T> predicate) {
        // The null check sits in the loop condition, so a null list falls straight through to -1.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static <T> void forEach(Iterable<T> items, Consumer<T> action) {
        if (items != null) {
            for (T item : items) {
                action.accept(item);
            }
        }
    }

    public static <T> void forEach(T[] items, Consumer<T> action) {
        if (items != null) {
            for (T item : items) {
                action.accept(item);
            }
        }
    }

    public static <T> void forEachIndexed(Iterable<T> items, BiConsumer<Integer, T> action) {
        if (items != null) {
            int index = 0;
            for (T item : items) {
                // index++ passes the current position and then advances, so the first item gets 0,
                // the second 1, and so on.
                action.accept(index++, item);
            }
        }
    }

    /**
     * Natural order. A list holding an item that has none (rows of several kinds, such as the
     * browser's suggestions) keeps its order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void sort(List<T> list) {
        // One pass before sorting: a single item that is not Comparable returns early and leaves
        // the list as it was, instead of letting Collections.sort fail on it. An empty list
        // passes. The list itself must not be null, since the loop reads it.
        for (T item : list) {
            if (!(item instanceof Comparable)) {
                return;
            }
        }
        // The raw cast lets Collections.sort take a List<T> whose T is not declared Comparable;
        // the loop above checked each item.
        Collections.sort((List) list);
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        // Sorts in place; Collections.sort is stable, so items the comparator calls equal keep
        // their order.
        Collections.sort(list, comparator);
    }
}
