package app.di7;

import androidx.lifecycle.ViewModelProvider;

import handover2.VirtualTrailerRepository;

public final class ViewModelFactory implements dagger.internal.Provider {

    /**
     * The graph instance.
     */
    private final HandoverModule graph;

    /**
     * The vtr db dao provider instance.
     */
    private final dagger.internal.Provider<VirtualTrailerRepository> daoProvider;

    /**
     * Basic constructor.
     *
     * @param graph        the graph instance.
     * @param daoProvider the vtr dao provider instance.
     */
    private ViewModelFactory(
            HandoverModule graph,
            dagger.internal.Provider<VirtualTrailerRepository> daoProvider) {
        this.graph = graph;
        this.daoProvider = daoProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // The repository is resolved on each get() and not kept.
        return provideViewModelFactory(graph, daoProvider.get());
    }

    /**
     * Creates an instance of the given factory.
     *
     * @param graph        the graph instance.
     * @param daoProvider the vtr dao provider instance.
     * @return the {@link ViewModelFactory}.
     */
    public static ViewModelFactory create(HandoverModule graph,
             dagger.internal.Provider<VirtualTrailerRepository> daoProvider) {
        return new ViewModelFactory(graph, daoProvider);
    }

    /**
     * Provide a valid {@link ViewModelProvider.Factory} instance.
     *
     * @param instance the graph instance.
     * @return the instance.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(HandoverModule instance,
            VirtualTrailerRepository vtrDao) {
        // Calls provideVirtualTrailerViewModelFactory, not the module's provideViewModelFactory;
        // that one takes Gson and is used by GsonViewModelFactory. DaoViewModelFactory takes the
        // same repository but calls provideDamageViewModelFactory.
        return dagger.internal.Preconditions
                .checkNotNullFromProvides(instance.provideVirtualTrailerViewModelFactory(vtrDao));
    }

}
