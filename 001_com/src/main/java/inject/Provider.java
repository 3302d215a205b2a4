/*
 * Provider type that is a Factory, adding no methods of its own.
 */
package inject;

import dagger.internal.Factory;

public interface Provider<T> extends Factory<T> {
}
