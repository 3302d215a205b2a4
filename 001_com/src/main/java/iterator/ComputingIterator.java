/*
 * Base iterator: subclasses supply hasNext and computeNext, next checks hasNext and throws
 * NoSuchElementException once the iterator is exhausted, and remove is unsupported.
 */
package iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ComputingIterator<T> implements Iterator<T> {
    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return computeNext();
    }

    public abstract T computeNext();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
