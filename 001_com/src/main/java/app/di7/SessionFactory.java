package app.di7;

import app.coroutines.j0_2;
import app.coroutines.n0_2;

public final class SessionFactory implements co.c_2 {
  private final HandoverModule graph;

  private final co.c_2<j0_2> sessionProvider;

  private SessionFactory(
      HandoverModule graph,
      co.c_2<j0_2> sessionProvider) {
    this.graph = graph;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public n0_2 get() {
    // The provider is asked on every get(); this factory keeps no result of its own.
    return provideSession(graph, sessionProvider.get());
  }

  public static SessionFactory create(
      HandoverModule graph,
      co.c_2<j0_2> sessionProvider) {
    return new SessionFactory(graph, sessionProvider);
  }

  public static n0_2 provideSession(HandoverModule instance,
      j0_2 connectionCallback) {
    // A j0_2 goes in and an n0_2 comes out, through the module's provideScope.
    return co.b_2.c(instance.provideScope(connectionCallback));
  }
}
