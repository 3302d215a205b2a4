/*
 * Turns a CoroutineDispatcher into a CoroutineScope. get() resolves the dispatcher from
 * sessionProvider and passes it to the static provideSession, which throws a NullPointerException
 * if the module returns null.
 */
package app.di7;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class SessionFactory implements dagger.internal.Provider {
  private final HandoverModule graph;

  private final dagger.internal.Provider<CoroutineDispatcher> sessionProvider;

  private SessionFactory(
      HandoverModule graph,
      dagger.internal.Provider<CoroutineDispatcher> sessionProvider) {
    this.graph = graph;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CoroutineScope get() {
    // Nothing here caches the scope: every get() resolves the dispatcher and asks the module
    // again. Sharing one scope needs a caching provider wrapped around this factory.
    return provideSession(graph, sessionProvider.get());
  }

  public static SessionFactory create(
      HandoverModule graph,
      dagger.internal.Provider<CoroutineDispatcher> sessionProvider) {
    return new SessionFactory(graph, sessionProvider);
  }

  public static CoroutineScope provideSession(HandoverModule instance,
      CoroutineDispatcher connectionCallback) {
    // A CoroutineDispatcher goes in and an CoroutineScope comes out, through the module's provideScope.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideScope(connectionCallback));
  }
}
