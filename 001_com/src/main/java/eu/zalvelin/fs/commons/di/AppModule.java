package eu.zalvelin.fs.commons.di;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

/**
 * Provides the application context, given within its constructor.
 */
@dagger.Module
public class AppModule {
    private final Application mApp;

    public AppModule(Application app) {
        mApp = app;
    }

    @Provides
    public Context provideAppContext() {
        return mApp;
    }
}
