/*
 * Lazily maps a source iterator through a Transformer: hasNext asks the source directly, and each
 * computeNext pulls exactly one source element and returns the mapper's result for it.
 */
package functional2;

import functional.Transformer;
import iterator.ComputingIterator;

import java.util.Iterator;

public class MappingIterator<T, R> extends ComputingIterator<R>  {

    private final Iterator<? extends T> source;
    private final Transformer<? super T, ? extends R> mapper;

    public MappingIterator(final Iterator<? extends T> source, final Transformer<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public R computeNext() {
        return mapper.apply(source.next());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
