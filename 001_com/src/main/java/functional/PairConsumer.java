/*
 * Callback that takes two values of possibly different types and returns nothing.
 */
package functional;

public interface PairConsumer<X, Y> {
    void accept(X x, Y y);
}
