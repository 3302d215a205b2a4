/*
 * Function from a primitive int to a value of type R.
 */
package functional;

public interface IntMapper<R> {
    R apply(int i);
}
