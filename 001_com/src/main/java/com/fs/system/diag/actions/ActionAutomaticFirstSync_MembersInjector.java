/*
 * Dagger members injector that sets the context field of an already built ActionAutomaticFirstSync
 * from a Context provider.
 */
package com.fs.system.diag.actions;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

public final class ActionAutomaticFirstSync_MembersInjector implements MembersInjector<ActionAutomaticFirstSync> {
    private final Provider<Context> contextProvider;

    private ActionAutomaticFirstSync_MembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<ActionAutomaticFirstSync> create(Provider<Context> contextProvider) {
        return new ActionAutomaticFirstSync_MembersInjector(contextProvider);
    }

    @Override
    public void injectMembers(ActionAutomaticFirstSync instance) {
        // The Context is fetched from the provider on each injection.
        injectContext(instance, contextProvider.get());
    }

    /**
     * The app_ctx qualifier selects which Context binding is injected; the field is written
     * directly, so it must be reachable from this class.
     */
    @Named("app_ctx")
    public static void injectContext(ActionAutomaticFirstSync instance, Context context) {
        instance.context = context;
    }
}
