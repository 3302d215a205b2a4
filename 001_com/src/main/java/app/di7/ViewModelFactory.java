package app.di7;

import androidx.lifecycle.a1_2;

import handover2.VirtualTrailerRepository;

public final class ViewModelFactory implements co.c_2 {

    /**
     * The graph instance.
     */
    private final HandoverModule graph;

    /**
     * The vtr db dao provider instance.
     */
    private final co.c_2<VirtualTrailerRepository> daoProvider;

    /**
     * Basic constructor.
     *
     * @param graph        the graph instance.
     * @param daoProvider the vtr dao provider instance.
     */
    private ViewModelFactory(
            HandoverModule graph,
            co.c_2<VirtualTrailerRepository> daoProvider) {
        this.graph = graph;
        this.daoProvider = daoProvider;
    }

    @Override
    public a1_2.c_2 get() {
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
             co.c_2<VirtualTrailerRepository> daoProvider) {
        return new ViewModelFactory(graph, daoProvider);
    }

    /**
     * Provide a valid {@link a1_2.c_2} instance.
     *
     * @param instance the graph instance.
     * @return the instance.
     */
    public static a1_2.c_2 provideViewModelFactory(HandoverModule instance,
            VirtualTrailerRepository vtrDao) {
        // Calls provideVirtualTrailerViewModelFactory, not the module's provideViewModelFactory;
        // that one takes Gson and is used by GsonViewModelFactory. DaoViewModelFactory takes the
        // same repository but calls provideDamageViewModelFactory.
        return co.b_2
                .c(instance.provideVirtualTrailerViewModelFactory(vtrDao));
    }

}
