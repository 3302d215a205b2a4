/*
 * Supplies the application logger. provideLogger() creates a DefaultLogger, initializes it with
 * the Context and the test and debug flags, sets its level, then attaches interceptors. Each
 * setting comes from an overridable method, so a subclass can change the configuration without
 * rewriting provideLogger().
 */
package com.zalvelin.rabbitmq.logger.di;

import android.content.Context;

import dagger.Provides;

import eu.zalvelin.fs.commons.logger.DefaultLogger;
import eu.zalvelin.fs.commons.logger.ILogInterceptor;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.utils.Utils;

import javax.inject.Singleton;

@dagger.Module
public class LoggerModule {
    public int getLogLevel(){
        return 3;
    }

    @Provides
    public @Singleton ILogInterceptor[] getInterceptors(){
        return null;
    }

    public boolean isTestMode(){
        return false;
    }

    public boolean isDebugMode() {
        // Compares fixed literals, so as written this returns false.
        return "release".equals("debug") || "release".equals("rc");
    }

    @Provides
    public @Singleton ILogger provideLogger(Context ctx){
        ILogger ret = new DefaultLogger();
        ret.initialize(ctx, isTestMode(), isDebugMode());
        ret.setLogLevel(getLogLevel());
        ILogInterceptor[] interceptors = getInterceptors();
        if(Utils.INSTANCE.isNotEmpty(interceptors)){
            for(ILogInterceptor interceptor : interceptors){
                ret.addInterceptor(interceptor);
            }
        }
        return ret;
    }
}
