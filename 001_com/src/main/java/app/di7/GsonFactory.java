package app.di7;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Provider {

    /**
     * The graph instance.
     */
    private final HandoverModule graph;

    /**
     * Basic constructor.
     *
     * @param graph the graph instance.
     */
    private GsonFactory(
            HandoverModule graph) {
        this.graph = graph;
    }

    @Override
    public Gson get() {
        // No providers to resolve; every get() goes straight to the module's provideGson.
        return provideGson(graph);
    }

    /**
     * Creates an instance of the given factory.
     *
     * @param graph           the graph instance.
     * @return the {@link GsonFactory}.
     */
    public static GsonFactory create(HandoverModule graph) {
        return new GsonFactory(graph);
    }

    /**
     * Provide a valid {@link Gson} instance.
     *
     * @return the instance.
     */
    public static Gson provideGson(HandoverModule instance) {
        // Static, so the module method can be called without building a factory first.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
    }

}
