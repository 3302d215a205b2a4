/*
 * Exposes the IO dispatcher of a DispatcherProvider as a CoroutineDispatcher provider; get() reads
 * getIoDispatcher from the stored source on each call and passes it through checkProvided, like
 * SecondaryEndpointFactory does for the main dispatcher.
 */
package app.di5;

import kotlinx.coroutines.CoroutineDispatcher;
import inject.Preconditions;
import inject.Provider;

public final class PrimaryEndpointFactory implements Provider {
  private final DispatcherProvider source;

  private PrimaryEndpointFactory(DispatcherProvider source) {
    this.source = source;
  }

  public static PrimaryEndpointFactory create(DispatcherProvider source) {
    return new PrimaryEndpointFactory(source);
  }

  public static CoroutineDispatcher provideEndpoint(DispatcherProvider source) {
    return Preconditions.checkProvided(source.getIoDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideEndpoint(this.source);
  }
}
