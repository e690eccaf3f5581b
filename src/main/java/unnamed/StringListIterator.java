/*
 * Wraps a ListIterator over StringListContainer.getList(owner), starting at startIndex. Reading
 * and position queries go straight to that single iterator, so its cursor carries across calls.
 * add, set and remove always throw.
 */
package unnamed;

import java.util.ListIterator;

/**
 * 对 StringListContainer 内部文本列表的列表迭代器包装类。
 * 主要用于把容器的操作（除修改元素外）委托给底层 ListIterator，
 * 从而允许遍历但禁止通过编辑操作对原始数据进行修改。
 */
public final class StringListIterator implements ListIterator {

    public final StringListContainer owner;
    public final int startIndex;
    public final ListIterator<String> iterator;

    public StringListIterator(StringListContainer owner, int startIndex) {
        this.owner = owner;
        this.startIndex = startIndex;
        // Under the List contract, a startIndex below 0 or above the list size throws
        // IndexOutOfBoundsException here; startIndex equal to the size starts at the end.
        this.iterator = StringListContainer.getList(owner).listIterator(startIndex);
    }

    @Override
    public final void add(Object obj) {
        // The cast runs before the throw, so a non-String argument raises ClassCastException
        // instead of UnsupportedOperationException.
        String value = (String)obj;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        // Same order as add: a non-String fails the cast first.
        String value = (String)obj;
        throw new UnsupportedOperationException();
    }
}
