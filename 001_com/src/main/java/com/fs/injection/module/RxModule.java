/*
 * Binds ISchedulerProvider to an AndroidSchedulerProvider, created once per component.
 */
package com.fs.injection.module;

import com.fs.rx.AndroidSchedulerProvider;
import com.fs.rx.ISchedulerProvider;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RxModule {

    @Provides
    @Singleton
    public ISchedulerProvider provideSchedulerProvider() {
        return new AndroidSchedulerProvider();
    }
}
