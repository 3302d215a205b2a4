package eu.zalvelin.fs.commons.di;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * This is module, that provides objects dependent on context, that is injected within its constructor.
 */
@dagger.Module
public class ContextModule {
    private Context mCtx;

    /**
     * This context is returned for every Context injection in the singleton scope.
     */
    public ContextModule(Context ctx) {
        mCtx = ctx;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return mCtx;
    }
}
