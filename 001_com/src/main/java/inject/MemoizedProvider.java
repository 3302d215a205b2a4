package inject;

import dagger.Lazy;

/**
 * Caches the first value from a provider. A null result is cached too, since only UNINITIALIZED
 * means unset.
 */
public final class MemoizedProvider<T> implements Provider<T>, Lazy<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> factory;
    private volatile Object value = UNINITIALIZED;

    private MemoizedProvider(Provider<T> factory) {
        this.factory = factory;
    }

    /**
     * Locked slow path behind get's volatile read. The lock is reentrant, so a recursive get on
     * the same thread enters here again.
     */
    private synchronized Object resolve() {
        Object result = value;
        if (result == UNINITIALIZED) {
            // If this throws, value stays unset and factory is kept, so a later get retries.
            result = factory.get();
            // The check passes the current field, not the local. A nested call may already have
            // set it.
            value = checkResolved(value, result);

            /*
             * Null out the reference to the provider. We are never going to need it again, so we
             * can make it eligible for GC.
             */
            factory = null;
        }
        return result;
    }

    /**
     * Returns a MemoizedProvider that caches the value from the given provider.
     */
    @SuppressWarnings("unchecked") // MemoizedProvider only uses T in Provider<T>
    public static <T> Lazy<T> lazy(Provider<T> provider) {
        // Values that are already lazy are returned as they are, so they are never wrapped twice.
        // A null provider throws NullPointerException.
        if (provider instanceof Lazy) {
            return (Lazy<T>) provider;
        } else {
            return new MemoizedProvider<T>(Preconditions.checkNotNull(provider));
        }
    }

    /**
     * Returns a provider that memoizes the value of the given provider.
     */
    public static <T> Provider<T> memoize(Provider<T> provider) {
        Preconditions.checkNotNull(provider);
        // Only an existing MemoizedProvider is reused. Other Lazy types still get wrapped.
        return (provider instanceof MemoizedProvider)
                ? provider
                : new MemoizedProvider<T>(provider);
    }

    private static Object checkResolved(Object oldValue, Object newValue) {
        // The field is set only when a recursive get finished first. The same instance is accepted
        // and a different one fails.
        if (oldValue != UNINITIALIZED) {
            // We were re-entered while initializing object.
            if (oldValue != newValue) {
                // We were re-entered while initializing and the values are different. Fail.
                throw new IllegalStateException("Scoped provider was invoked recursively returning "
                        + "different results: " + oldValue + " & " + newValue + ". This is likely "
                        + "due to a circular dependency.");
            }
        }

        return newValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Volatile read without the lock. Once a value is set, later calls never synchronize.
        Object value = this.value;
        if (value == UNINITIALIZED) {
            value = resolve();
        }

        return (T) value;
    }
}
