/*
 * Drains an iterator into a list, then copies it into an array of the caller's type sized to the
 * element count.
 */
package util.arrays;

import functional.IntMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StreamArrays {

    /**
     * Collects the iterator into an array created by the generator, without use of the stream api.
     */
    @SuppressWarnings("unchecked")
    public static <T, R> R[] toArray(final Iterator<? extends T> iterator, final IntMapper<R[]> generator) {
        final List<T> listed = toList(iterator);
        final int size = listed.size();

        ArrayUtils.checkStreamSize(size);

        // A null-filled Object array of exactly size elements, so toArray fills it in place
        // instead of allocating a new one.
        final R[] emptyArray = ArrayUtils.copyOf(size, (R[]) new Object[0]);
        final Object[] source = listed.toArray(emptyArray);
        final R[] result = generator.apply(size);

        // The generator's array must hold at least size elements of a type that accepts each
        // element, or arraycopy throws.
        System.arraycopy(source, 0, result, 0, size);
        return result;
    }

    /**
     * Transform iterator into list.
     */
    public static <T> List<T> toList(final Iterator<? extends T> iterator) {
        List<T> list = new ArrayList<>();
        while(iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
