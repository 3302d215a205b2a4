/*
 * Array helpers: a size guard, and a copy that falls back to reflection when Arrays.copyOf is
 * missing at run time.
 */
package util.arrays;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Array Utils batch utilities to work with arrays.
 */
public final class ArrayUtils {

    private static final long ARRAY_SAFE_MAX_SIZE = 2147483639L;

    static void checkStreamSize(long size) {
        // A size equal to the limit is rejected too.
        if (size >= ARRAY_SAFE_MAX_SIZE) {
            throw new IllegalArgumentException("Stream size exceeds max array size");
        }
    }

    public static <E> E[] copyOf(final int newLength, final E... original) {
        try {
            return Arrays.copyOf(original, newLength);
        } catch (NoSuchMethodError ex) {
            return copyOfReflective(original, newLength);
        }
    }

    @SuppressWarnings("unchecked")
    public static <E> E[] copyOfReflective(final E[] original, final int newLength) {
        final E[] copy = (E[]) Array.newInstance(original.getClass().getComponentType(), newLength);
        // Copies the smaller of the two lengths, so a longer copy ends in nulls and a shorter one
        // truncates.
        System.arraycopy(original, 0, copy, 0, Math.min(newLength, original.length));
        return copy;
    }
}
