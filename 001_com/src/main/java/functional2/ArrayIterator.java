/*
 * Walks an array from index 0 upward, returning one element per computeNext call and reporting
 * more while the index is below the array length.
 */
package functional2;

import iterator.ComputingIterator;

public class ArrayIterator<T> extends ComputingIterator<T> {

    private final T[] items;
    private int index;

    public ArrayIterator(final T[] items) {
        this.items = items;
        this.index = 0;
    }

    @Override
    public T computeNext() {
        return items[index++];
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }
}
