/*
 * Wraps a ServiceFactory as a Provider: each get call asks the factory for a new Service and
 * passes it through Preconditions.checkProvided before returning it.
 */
package app.provider;

import inject.Preconditions;
import inject.Provider;
import app.service.Service;

public final class ComponentProvider implements Provider {

    private final ServiceFactory source;

    private ComponentProvider(ServiceFactory source) {
        this.source = source;
    }

    public static ComponentProvider of(ServiceFactory source) {
        return new ComponentProvider(source);
    }

    @Override
    public Service get() {
        return resolve(source);
    }

    /**
     * Static so code holding only a factory gets the same check that get applies.
     */
    public static Service resolve(ServiceFactory source) {
        Service ref = source.create();
        return Preconditions.checkProvided(ref);
    }
}
