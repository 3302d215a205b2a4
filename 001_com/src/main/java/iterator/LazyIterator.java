/*
 * Defers calling the source's iterator() until the first hasNext, next or remove call, then
 * forwards every call to that single iterator, so constructing one does no work on the source.
 */
package iterator;

import java.util.Iterator;

public class LazyIterator<T> implements Iterator<T> {
    private Iterator<? extends T> delegate;

    private final Iterable<? extends T> source;
    public LazyIterator(Iterable<? extends T> source) {
        this.source = source;
    }

    private void ensureInitialized() {
        if (delegate != null) return;
        delegate = source.iterator();
    }
    public boolean hasNext() {
        ensureInitialized();
        return delegate.hasNext();
    }
    public T next() {
        ensureInitialized();
        return delegate.next();
    }
    public void remove() {
        ensureInitialized();
        delegate.remove();
    }
}
