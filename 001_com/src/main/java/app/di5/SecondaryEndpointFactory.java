/*
 * Supplies the main dispatcher of a DispatcherProvider as a CoroutineDispatcher; only the source
 * is stored and getMainDispatcher is read on each get(), so later calls see whatever the source
 * currently returns.
 */
package app.di5;

import kotlinx.coroutines.CoroutineDispatcher;
import inject.Preconditions;
import inject.Provider;

public final class SecondaryEndpointFactory implements Provider {
  private final DispatcherProvider source;

  private SecondaryEndpointFactory(DispatcherProvider source) {
    this.source = source;
  }

  public static SecondaryEndpointFactory create(DispatcherProvider source) {
    return new SecondaryEndpointFactory(source);
  }

  public static CoroutineDispatcher provideEndpoint(DispatcherProvider source) {
    return Preconditions.checkProvided(source.getMainDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideEndpoint(this.source);
  }
}
